/*
 * Starts recording at once and sizes the recorder buffer as the larger of the platform minimum and
 * two bytes per requested sample.
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

/**
 * The microphone bridge that the served TarsosDSP jar leaves out (its Android part): an
 * AudioDispatcher reading mono 16-bit samples from an AudioRecord. Closing the stream, which
 * AudioDispatcher.stop() does, stops and releases the recorder.
 */
public class AudioDispatcherFactory {

    public static AudioDispatcher fromDefaultMicrophone(final int sampleRate, final int audioBufferSize, final int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferBytes = Math.max(minBufferSize, audioBufferSize * 2);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
        final TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        record.startRecording();
        return new AudioDispatcher(new TarsosDSPAudioInputStream() {
            @Override
            public long skip(long bytes) {
                throw new UnsupportedOperationException("Can not skip in an audio stream");
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return record.read(b, off, len);
            }

            @Override
            public void close() {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
                record.release();
            }

            @Override
            public TarsosDSPAudioFormat getFormat() {
                return format;
            }

            @Override
            public long getFrameLength() {
                return -1;
            }
        }, audioBufferSize, bufferOverlap);
    }
}
