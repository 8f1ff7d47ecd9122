/*
 * Checks reading and writing of model files: STEP from disk or from memory, the error count a read
 * returns, STEP written at a chosen precision, and an XML round trip. The data ends up back in a
 * model.
 */
package com.bravilio.edmconnect;

import com.bravilio.edmconnect.core.CmdBufferFileBase;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// J7, J8, J9, J10
class ModelFilesTest extends StandInTest
{
    /**
     * Wraps text as in-memory UTF-8 file content with an empty name, so tests can send STEP text
     * without a file on disk. InstancesTest uses it too.
     */
    static FileType inMemory(String text)
    {
        return new FileType("", new CmdBufferFileBase.FileContentInMem(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void readStepFileCountsUnknownEntitiesAndWrongAttributeCounts() throws Exception
    {
        assertEquals(0, api.RemoteReadStepFile("Shapes", "demo", "DEMO", "examples/demo.stp", 0));
        String step = "ISO-10303-21;\nHEADER;\nENDSEC;\nDATA;\n#1=POINT(1.,2.,'a');\n#2=CIRCLE(1.);\n"
                + "#3=POINT(1.);\n#4=POINT(5.,6.,$);\nENDSEC;\nEND-ISO-10303-21;\n";
        // Two errors: #2 names an entity the schema lacks, and #3 gives POINT one attribute
        // instead of three. Both are skipped, which leaves points #1 and #4.
        assertEquals(2, api.RemoteReadStepFile("Shapes", "other", "DEMO", inMemory(step), 0));
        assertEquals(2, api.RemoteSelectInstances("Shapes", "other", "point", null, null, 0).getRowCount());
        // An unknown schema fails the whole call with an exception instead of an error count.
        Exception ex = assertThrows(Exception.class, () -> api.RemoteReadStepFile("Shapes", "x", "NOSCHEMA", inMemory(step), 0));
        assertTrue(ex.getMessage().startsWith("Sdai Error"));
    }

    @Test
    void writeStepFileGivesTheModelAtTheRequestedPrecision(@TempDir Path dir) throws Exception
    {
        api.RemoteReadStepFile("Shapes", "demo", "DEMO",
                inMemory("DATA;\n#7=POINT(3.14159,2.5,$);\n#9=POLYLINE((#7,#7),$,.T.,3);\nENDSEC;\n"), 0);
        File out = dir.resolve("out.stp").toFile();
        // Precision 3 turns 3.14159 into 3.14 and leaves 2.5 as it is. Instances are renumbered
        // from #1 in order, so the references to #7 become #1.
        assertEquals(0, api.RemoteWriteStepFile("Shapes", "demo", "DEMO", 3, out.getPath(), 0));
        String step = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertTrue(step.contains("FILE_SCHEMA(('DEMO'));"));
        assertTrue(step.contains("#1=POINT(3.14,2.5,$);\n#2=POLYLINE((#1,#1),$,.T.,3);\n"), step);
    }

    @Test
    void xmlFileWrittenIsReadBack(@TempDir Path dir) throws Exception
    {
        loadDemo();
        File xml = dir.resolve("demo.xml").toFile();
        assertEquals(0, api.RemoteWriteXmlFile("Shapes", "demo", "DEMO", 0, xml.getPath(), 0));
        // The XML is read into a new model, copy, and that model is written as STEP. Every point
        // and the polyline, with the same values, must come back out.
        assertEquals(0, api.RemoteReadXmlFile("Shapes", "copy", "DEMO", xml.getPath(), 0));
        File step = dir.resolve("copy.stp").toFile();
        api.RemoteWriteStepFile("Shapes", "copy", "DEMO", 0, step.getPath(), 0);
        assertTrue(new String(Files.readAllBytes(step.toPath()), StandardCharsets.UTF_8)
                .contains("#1=POINT(0.0,0.0,'origin');\n#2=POINT(3.0,4.0,$);\n#3=POINT(6.5,0.0,'end');\n"
                        + "#4=POLYLINE((#1,#2,#3),.RED.,.F.,$);\n"));
    }
}
