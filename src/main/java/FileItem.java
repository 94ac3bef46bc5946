import java.io.File;

/**
 * Holds one file or directory. The name and directory flag are captured once, at construction.
 */
public class FileItem {
    File theFile;
    String theName;
    long fileSize;
    boolean isDirectory;
    // The FileItem contains one file.
    // The FileItem keeps its own file size so that if it is a
    // directory, the size of the entire directory's contents can be
    // stored in the FileItem.

    public FileItem (File f) {
        theFile = f;
        theName = f.getName();
        isDirectory = f.isDirectory();
    }
    public void setSize (long s) {
        // The size starts at 0 until set. addSize and subtractSize let a directory's total track
        // changes to its contents.
        fileSize = s;
    }
    public void subtractSize (long s) {
        fileSize -= s;
    }
    public void addSize (long s) {
        fileSize += s;
    }
    public String getName() {
        return theName;
    }
    public long getSize() {
        return fileSize;
    }
    public File getFile() {
        return theFile;
    }
    public String toString() {
        return theName;
    }
}
