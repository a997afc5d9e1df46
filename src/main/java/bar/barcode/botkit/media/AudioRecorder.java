/*
 * Records microphone audio into a temporary AMR file in the app cache and plays audio files back.
 * It keeps one lazily created MediaRecorder and one MediaPlayer, which are reset rather than
 * released between uses. Starting either recording or playback first resets both, so the two never
 * run at once. startTime is the shared clock: startRecording sets it only after the recorder
 * starts, getRecordDuration reads it, and stopRecording clears it.
 */
package bar.barcode.botkit.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;

/**
 * 录音播放
 */
public class AudioRecorder {
    /**
     * Set by startPlayback even when preparing fails; getPlayingFile reports it only while the
     * player is actually playing.
     */
    private File playingFile;

    private MediaRecorder recorder;
    private MediaPlayer player;
    private Context context;
    private long startTime;
    private File recordFile;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    /**
     * Opens the file with a throwaway MediaPlayer to read its length in milliseconds. Returns 0 if
     * the file cannot be set or prepared, and releases the player either way.
     */
    public static long getAudioDuration(File audioFile) {
        long duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(audioFile.getPath());
            player.prepare();
            duration = player.getDuration();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        player.release();
        return duration;
    }

    private void resetAll() {
        if (player != null) {
            player.reset();
        }

        if (recorder != null) {
            recorder.reset();
        }
    }

    public void resetRecorder() {
        if (recorder != null) {
            recorder.reset();
        }
    }

    /**
     * Returns null for a recording shorter than 1000 ms and leaves startTime set in that case; for
     * example, a stop 600 ms after start yields null. Otherwise it clears startTime and returns
     * the temp file.
     */
    public File stopRecording() {
        if (recorder != null) {
            recorder.reset();
        }

        if (getRecordDuration() < 1000) {
            return null;
        }

        startTime = 0;
        return recordFile;
    }

    public File getPlayingFile() {
        return player != null && player.isPlaying() ? playingFile : null;
    }


    public long getRecordDuration() {
        return startTime > 0 ? System.currentTimeMillis() - startTime : 0;
    }

    /**
     * @return The recorded volume level, 0~1
     */
    public float getAmplitude() {
        // getMaxAmplitude gives the peak since its previous call, so each call measures the
        // interval since the last one. Dividing by 32768 maps the 16-bit range onto 0..1; for
        // example, 16384 gives 0.5.
        float level = recorder != null ? recorder.getMaxAmplitude() / 32768f : 0;
        if (level < 0)
            level = 0;

        if (level > 1)
            level = 1;

        return level;
    }

    public void startPlayback(File audioFile) {
        resetAll();

        if (player == null) {
            player = new MediaPlayer();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(audioFile.getPath());
            player.prepare();
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.playingFile = audioFile;
    }

    public void startRecording() {
        resetAll();

        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        try {
            // A new uniquely named temp file is made for every recording, so a file returned
            // earlier by stopRecording is not overwritten.
            recordFile = File.createTempFile("record", ".amr", context.getCacheDir());
            recordFile.deleteOnExit();
            // MediaRecorder needs the source, then the output format, then the encoder and output
            // file, all before prepare and start; this order must be kept.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getPath());

            recorder.setAudioChannels(1); // 1:Mono 2:Stereo

            recorder.prepare();
            recorder.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            startTime = 0;
            return;
        }

        // Only set when prepare and start succeeded, so getRecordDuration then counts from this moment.
        startTime = System.currentTimeMillis();
    }

    public void stopPlayback() {
        if (player != null) {
            player.reset();
        }
    }
}
