package okaa.com.baselibrary.httpcore.bean;

import java.io.Serializable;

/**
 * One file to upload: its part name in the form and its local path.
 */
public class UpBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The form part name that the file is sent under.
     */
    private String fileParam;

    /**
     * Local path of the file to send.
     */
    private String filePath;

    public UpBaseBean(String fileParam, String filePath) {
        this.fileParam = fileParam;
        this.filePath = filePath;
    }

    public String getFileParam() {
        return fileParam;
    }

    public String getFilePath() {
        return filePath;
    }
}
