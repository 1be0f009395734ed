package de.melvono.remotecontrol;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone as 16-bit mono PCM into a WAV file. start() returns at once and a
 * background thread writes the samples until stop(), which fills in the RIFF and data sizes.
 */
public class ExtAudioRecorder implements Runnable {
    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;
    private AudioRecord audioRecord;
    private RandomAccessFile file;
    private String filePath;
    private Thread thread;
    private volatile boolean recording = false;
    private int bufferSize;

    /**
     * The flag asks for an uncompressed recording, the one format written here.
     */
    public static ExtAudioRecorder getInstance(boolean uncompressed) {
        return new ExtAudioRecorder();
    }

    public void setOutputFile(String path) {
        filePath = path;
    }

    public void prepare() throws IOException {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        file = new RandomAccessFile(filePath, "rw");
        file.setLength(0);
        file.write(header(0));
    }

    public void start() {
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[bufferSize];
        try {
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    file.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the recording and leaves a playable file. Does nothing when start() was not reached.
     */
    public void stop() {
        if (thread == null) {
            return;
        }
        recording = false;
        try {
            thread.join();
            audioRecord.stop();
            file.seek(0);
            file.write(header((int) file.length() - HEADER_SIZE));
            file.close();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
        thread = null;
    }

    public void release() {
        if (audioRecord != null) {
            audioRecord.release();
        }
    }

    private static byte[] header(int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(HEADER_SIZE - 8 + dataSize).put("WAVE".getBytes());
        // fmt chunk: PCM, one channel, 16 bits a sample.
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
        header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes()).putInt(dataSize);
        return header.array();
    }
}
