package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.CmdBufferFileBase;

import java.io.File;

/**
 * A named file content sent to or received from the server: a STEP or XML file, or a query's
 * input or output map.
 */
public class FileType
{
    public String name;
    public CmdBufferFileBase.FileContentBase content;

    /**
     * Neither argument is checked. Both fields stay public and may be replaced later.
     */
    public FileType(String _name, CmdBufferFileBase.FileContentBase _content)
    {
        name = _name;
        content = _content;
    }

    public static FileType newFileTypeInFile(String name, File file)
    {
        return new FileType(name, new CmdBufferFileBase.FileContentInFile(file));
    }
}
