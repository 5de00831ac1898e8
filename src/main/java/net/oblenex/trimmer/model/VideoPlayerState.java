package net.oblenex.trimmer.model;

public class VideoPlayerState {
    private int currentTime = 0;
    private String filename;
    private String messageText;
    private int start = 0;
    private int stop = 0;

    public int getCurrentTime() {
        return this.currentTime;
    }

    public int getDuration() {
        return this.stop - this.start;
    }

    public String getFilename() {
        return this.filename;
    }

    public String getMessageText() {
        return this.messageText;
    }

    public int getStart() {
        return this.start;
    }

    public int getStop() {
        return this.stop;
    }

    public boolean isValid() {
        return this.stop > this.start;
    }

    public void reset() {
        this.start = 0;
        this.stop = 0;
    }

    public void setCurrentTime(int paramInt) {
        this.currentTime = paramInt;
    }

    public void setFilename(String paramString) {
        this.filename = paramString;
    }

    public void setMessageText(String paramString) {
        this.messageText = paramString;
    }

    public void setStart(int paramInt) {
        this.start = paramInt;
    }

    public void setStop(int paramInt) {
        this.stop = paramInt;
    }
}
