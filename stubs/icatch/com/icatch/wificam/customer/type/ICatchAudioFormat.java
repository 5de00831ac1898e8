// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the PCM format of a video's sound.
package com.icatch.wificam.customer.type;

public class ICatchAudioFormat {
    private final int frequency;
    private final int channels;
    private final int sampleBits;

    public ICatchAudioFormat(int frequency, int channels, int sampleBits) {
        this.frequency = frequency;
        this.channels = channels;
        this.sampleBits = sampleBits;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getNChannels() {
        return channels;
    }

    public int getSampleBits() {
        return sampleBits;
    }
}
