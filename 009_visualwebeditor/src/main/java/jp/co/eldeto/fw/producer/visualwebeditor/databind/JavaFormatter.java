/*
 * Reformats a Java source file with Eclipse's code formatter and writes the result back into the
 * workspace. The path-only entry point reads the file from disk into a document. The formatting
 * step applies the project's formatter options with Java 1.5 compliance forced on. The writer then
 * locates the workspace file from the filesystem path and replaces its contents. Failures at each
 * step are printed rather than thrown, so callers continue with the file either unchanged or
 * formatted.
 */
package jp.co.eldeto.fw.producer.visualwebeditor.databind;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.ToolFactory;
import org.eclipse.jdt.core.formatter.CodeFormatter;
import org.eclipse.jdt.core.formatter.DefaultCodeFormatterConstants;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jdt.ui.text.JavaTextTools;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.text.edits.MalformedTreeException;
import org.eclipse.text.edits.TextEdit;

public class JavaFormatter {

    public static void doFormat(String filePath, IJavaProject project) {
        IDocument document = getDoucment(filePath);
        // A null document means the file could not be read, so nothing is written.
        if (document == null) {
            return;
        }
        doFormat(filePath, project, document);
    }
    
    public static void doFormat(String filePath, IJavaProject project, IDocument document) {
        IDocument formatDoc = doFormat(project, document);
        
        ByteArrayInputStream zzzIn = null;
        try {
            Path path = new Path(filePath);
            // The path is an absolute filesystem location; getFileForLocation returns null for a
            // location outside the workspace, and the exception that follows is caught below like
            // any other.
            IFile file2 = ResourcesPlugin.getWorkspace().getRoot()
                    .getFileForLocation(path);
            // getBytes() encodes with the platform default charset, and FORCE writes even if the
            // workspace copy is out of sync with the disk.
            zzzIn = new ByteArrayInputStream(formatDoc.get().getBytes());
            file2.setContents(zzzIn, IResource.FORCE, null);
        } catch (Exception e) {
            // 格式化失败，不影响物流程
            e.printStackTrace();
        }finally{
            if(zzzIn!=null){
                try {
                    zzzIn.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Formats the given document as a compilation unit using the project's
     * formatter settings and returns the formatted copy.
     */
    private static IDocument doFormat(IJavaProject project, IDocument document) {
        Map options = getFomatterSettings(project);
        // Compliance, source and target are pinned to 1.5 on the copied options, so the formatter
        // parses the source at that level whatever the project specifies.
        options.put(JavaCore.COMPILER_COMPLIANCE, JavaCore.VERSION_1_5);
        options.put(JavaCore.COMPILER_CODEGEN_TARGET_PLATFORM, JavaCore.VERSION_1_5);
        options.put(JavaCore.COMPILER_SOURCE, JavaCore.VERSION_1_5);
        // Enum constants are wrapped one per line and indented on column.
        options.put(DefaultCodeFormatterConstants.FORMATTER_ALIGNMENT_FOR_ENUM_CONSTANTS,
                    DefaultCodeFormatterConstants.createAlignmentValue(true,
                            DefaultCodeFormatterConstants.WRAP_ONE_PER_LINE,
                            DefaultCodeFormatterConstants.INDENT_ON_COLUMN));

        CodeFormatter formatter = ToolFactory.createCodeFormatter(options);

        String contents = document.get();
        
        // The whole text is formatted as one compilation unit with no initial indentation, using
        // the system line separator.
        TextEdit edit = formatter.format(CodeFormatter.K_COMPILATION_UNIT, contents, 0, contents
                .length(), 0, System.getProperty("line.separator"));

        IDocument formatted = new Document(contents);

        try {
            // format returns null when it cannot handle the source; in that case the unformatted
            // copy is returned.
            if (edit != null) {
                edit.apply(formatted);
            }
        } catch (MalformedTreeException e) {
            e.printStackTrace();
        } catch (BadLocationException e) {
            e.printStackTrace();
        }

        return formatted;
    }

    private static Map getFomatterSettings(IJavaProject project) {
        // Copied into a new map because the caller adds entries to it; getOptions(true) includes
        // the workspace-wide defaults as well as project settings.
        Map options = new HashMap(project.getOptions(true));        
        return options;
    }

	private static IDocument getDoucment(String filePath) {
	    FileReader fr = null;
	    IDocument document = null;
	    try {
	        fr = new FileReader(filePath);
	        JavaTextTools tools = JavaPlugin.getDefault().getJavaTextTools();
	        int hasread = 0;
	        StringBuffer sb = new StringBuffer();
	        // Reads one char at a time through FileReader, which decodes using the platform
	        // default charset.
	        while ((hasread = fr.read()) != -1) {
	            sb.append((char) hasread);
	        }
	        
	        document = new Document(sb.toString());
	        // A Java partitioner is attached so the document is split into Java partitions.
	        IDocumentPartitioner partitioner = tools.createDocumentPartitioner();
	        document.setDocumentPartitioner(partitioner);
	        fr.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally{
	        if(fr!=null){
	            try {
                    fr.close();
                } catch (IOException e) {
                    //nop
                }
	        }
	    }
	    
	    // Null when the file could not be opened or read.
	    return document;
	}
	
}
