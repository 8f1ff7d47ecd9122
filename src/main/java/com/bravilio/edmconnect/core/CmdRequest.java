package com.bravilio.edmconnect.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Basic command class, to define common methods for a presentation
 * of the command - auto generated part of the base callbacks.
 */
public class CmdRequest extends CmdBufferFileBase {
	
	/**
	 * The base returns null. finalizeParameters dereferences the header, so a subclass must
	 * override this.
	 */
	protected CmdRequestHeader getCmdRequestHeader() {
		return null;
	}

	/**
	 * Returning null skips all login parameters.
	 */
	protected CmdRequestLogin getCmdRequestLogin() {
		return null;
	}

	/**
	 * Constructor that allocates a buffer and sets the buffer parameters
	 * @param bufferSize size of the buffer to allocate
	 * @param offset start offset in the buffer
	 * @param code command code
	 */
	public CmdRequest(int bufferSize, int offset, int code)
	{
		super(EDMBuffer.getEDMBuffer(bufferSize), bufferSize, offset);
		this.code=code;
	}
	
	protected int code=0;
	public void setStringEncoding(String encoding) {
		buffer.setStringEncoding(encoding);
	}
	
	private byte[] string2byte8bits(String str){
		byte[] result=null;
		if (str==null)
			return null;
		int len=str.length();
		result=new byte[len];
		for (int i=0; i<len; i++){
			result[i]=(byte) str.charAt(i);
		}
		return result;
	}

	private void finalizeLoginParams(String userName, String groupName, String password){
		CmdRequestLogin cmdRequestLogin=getCmdRequestLogin();
		if (cmdRequestLogin!=null){
			try {
				if (userName!=null && userName.length()>0 && userName.charAt(0)==0){ // leading NUL: keep chars as raw 8-bit bytes
					cmdRequestLogin.setUserName(string2byte8bits(userName));
				}else{
					cmdRequestLogin.setUserName(userName==null?null:userName.getBytes(Command.LoginParamsEncoding));
				}
				cmdRequestLogin.setGroupName(groupName==null?null:groupName.getBytes(Command.LoginParamsEncoding));
				// The password is always stored as raw 8-bit bytes, unlike the group name.
				cmdRequestLogin.setPassword(string2byte8bits(password));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			cmdRequestLogin.setGuuid(null);
			cmdRequestLogin.setClientVersion(4294967293L);		
		}
	}

	protected void onBeforeOutputSizeCalc() throws IOException
	{}
	protected void onBeforeOutputBuffer() throws IOException
	{}
	
	public void finalizeParameters(String userName, String groupName, String password) throws IOException
	{
		finalizeLoginParams(userName, groupName, password);
		CmdRequestHeader cmdHeader=getCmdRequestHeader();
		cmdHeader.setCmndCode(code);
		cmdHeader.setCommType(0);
		for(String contentKey : getFileContentKeys()) removeFile(contentKey); // a retry prepares its files again
		onBeforeOutputSizeCalc();
		// Measured after onBeforeOutputSizeCalc, so the hook's changes are counted. cmndSize adds
		// the file bytes, while the header-only size excludes them.
		int szCmnd = buffer.getSize();		
		cmdHeader.setCmndSize(szCmnd + getTotalFilesSize());
		cmdHeader.setHeaderOnlySize(szCmnd);		
	}

	/**
	 * The buffer is written first and then the files, matching the sizes set in
	 * finalizeParameters.
	 */
	public void output(OutputStream os) throws IOException
	{
		onBeforeOutputBuffer();
		buffer.output(os);
		outputFiles(os);
	}

	public void tempReInit()
	{
		buffer.tempReInit();
		clearFiles();
	}

	public void tempDump(){
		buffer.tempDump();
	}
}
