/*
 * Plays a fixed list of raw-resource sound clips through Start/Stop, Next and Prev buttons and a
 * tappable list. Every button and row tap ends in the static handleCommand, which reads and writes
 * the fragment's public fields. audioListPosition picks the track, playbackPosition holds the
 * resume offset, and theSoundRecording is the single MediaPlayer. Each play first requests
 * transient audio focus; playTrack then reuses or creates the player, loads the resource URI,
 * seeks and starts. Stop, track completion and onDestroy free the player and abandon focus through
 * releasePlayer, and after each command the adapter highlight follows the current index or is
 * cleared on Stop.
 */
package app.race.audio;

import app.audio.list.AudioAdapter;
import app.analytics.AnalyticsTracker;
import app.analytics.ConnectivityChecker;
import app.analytics.ScreenName;
import app.base.dialog.ToolbarFragment;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimeria.marathon2014.audio.bean.AudioData;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

public final class AudioPlayerFragment extends ToolbarFragment {



    /**
     * Play/stop toggle whose text is also the command it sends next, so handleCommand sets the
     * label on every Start, Next, Prev and Stop.
     */
    public Button button;

    public RecyclerView recyclerView;
    public AudioAdapter adapter;

    public Button nextBtn;
    public Button prevBtn;

    /**
     * Index into audioList of the current track; Next and Prev wrap it, and Stop leaves it
     * unchanged.
     */
    public int audioListPosition;
    /**
     * Offset in milliseconds at which Start resumes; Stop sets it from getCurrentPosition, and
     * completion or a tap on another row sets it to 0.
     */
    public int playbackPosition;

    public ArrayList<AudioData> audioList = new ArrayList<>();

    /**
     * Last focus state, set from each request result and from focus-change callbacks;
     * releasePlayer sets it to false.
     */
    public boolean hasAudioFocus;
    /**
     * Looked up once in onCreateView; while it is null every focus request fails, so nothing
     * plays.
     */
    public AudioManager audioManager;
    /**
     * Single player instance; null until the first play and again after releasePlayer.
     */
    public MediaPlayer theSoundRecording;
    /**
     * Called by the system on focus changes: all three loss kinds pause a playing track, and a
     * gain restarts a paused player, so a ducking loss pauses instead of lowering the volume.
     */
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    hasAudioFocus = true;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    hasAudioFocus = false;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    hasAudioFocus = false;

                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    hasAudioFocus = false;
                    break;

                default:
                    break;
            }

            if (hasAudioFocus) {
                // Resume playback once focus is back
                if (theSoundRecording != null && !theSoundRecording.isPlaying()) {
                    theSoundRecording.start();
                }
            } else {
                if (theSoundRecording != null) {
                    if (theSoundRecording.isPlaying()) {
                        theSoundRecording.pause();
                    }

                }

            }
        }

    };

    /**
     * Plays raw resource resourceId from offset milliseconds after asking for focus again. An
     * existing player is reset so it can take a new data source, and prepare runs synchronously on
     * the calling thread. Exceptions from loading are only printed, leaving the player in whatever
     * state it reached. Without focus it pauses a playing track and abandons focus instead.
     */
    public final void playTrack(int resourceId, int offset) {

        this.hasAudioFocus = requestAudioFocus();

        if (this.hasAudioFocus) {

            try {

                if (theSoundRecording == null) {
                    theSoundRecording = new MediaPlayer();

                } else {
                    theSoundRecording.reset();
                }

                // Builds an android.resource URI from the package name and the numeric resource
                // id, which setDataSource resolves to the raw file.
                String audioUrl = "android.resource://" + getHostActivity().getPackageName() + "/" + resourceId;
                theSoundRecording.setDataSource(getHostActivity(), Uri.parse(audioUrl));
                theSoundRecording.prepare();
                // Seeking comes after prepare because the player must be prepared first; an offset
                // of 0 plays from the start.
                theSoundRecording.seekTo(offset);
                theSoundRecording.start();

                // When a track ends, Stop resets the label, clears the highlight and releases the
                // player and focus. The index stays and the offset 0 makes Start play the finished
                // track again from its beginning.
                theSoundRecording.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        AudioPlayerFragment.handleCommand(AudioPlayerFragment.this, "Stop");
                        playbackPosition = 0;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (theSoundRecording != null) {
                if (theSoundRecording.isPlaying()) {
                    theSoundRecording.pause();
                    if (audioManager != null) {
                        audioManager.abandonAudioFocus(audioFocusListener);
                    }
                }
            }
        }
    }

    /**
     * Asks for transient focus and reports whether playback may go on. From API 26 it builds an
     * AudioFocusRequest for media music that accepts delayed gain and pauses when ducked, with
     * callbacks on a Handler for the calling thread's looper; older versions use the stream-based
     * call.
     */
    public final boolean requestAudioFocus() {
        // Boxed Integer; the == tests below compare it with int constants, so it is unboxed and
        // compared by value.
        Integer focusResult = AudioManager.AUDIOFOCUS_REQUEST_FAILED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Handler mFocusChangeHandler = new Handler();

            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build())
                            .setAcceptsDelayedFocusGain(true)
                            .setWillPauseWhenDucked(true)
                            .setOnAudioFocusChangeListener(
                                    audioFocusListener,
                                    mFocusChangeHandler)
                            .build();

            if (audioManager != null) {
                focusResult = audioManager.requestAudioFocus(focusRequest);
            }

        } else {
            if (audioManager != null) {
                focusResult = audioManager.requestAudioFocus(
                        audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }


        // AUDIOFOCUS_REQUEST_DELAYED is treated like GRANTED. If audioManager is null, focusResult
        // stays AUDIOFOCUS_REQUEST_FAILED, so this returns false.
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED || focusResult == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_audio, container, false);

        button = rootView.findViewById(R.id.buttonStartService);
        nextBtn = rootView.findViewById(R.id.next);
        prevBtn = rootView.findViewById(R.id.prev);
        recyclerView = rootView.findViewById(R.id.rv_audio);

        RecyclerView.LayoutManager rvAudioLayoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(rvAudioLayoutManager);

        // Row taps go through AudioItemClickListener, which sets audioListPosition and
        // playbackPosition before it sends Start or Stop.
        adapter = new AudioAdapter(getHostActivity(), audioList, new AudioItemClickListener(this));

        recyclerView.setAdapter(adapter);

        nextBtn.setOnClickListener(new ControlClickListener(this, "Next"));
        prevBtn.setOnClickListener(new ControlClickListener(this, "Prev"));
        // A null command makes the toggle button send its current label.
        button.setOnClickListener(new ControlClickListener(this, null));

        if (audioManager == null) {
            // Kept on the fragment, so a recreated view reuses the same AudioManager.
            audioManager = (AudioManager) getHostActivity().getSystemService(Context.AUDIO_SERVICE);
        }

        // The list is kept with the fragment, so a recreated view does not append the tracks again.
        if (audioList.isEmpty()) {
            buildAudioList();
        }

        return rootView;
    }

    /**
     * Appends the six tracks in the order Next and Prev walk them and returns the same list. Each
     * call adds six more entries, which is why callers check that the list is empty first.
     */
    public final ArrayList<AudioData> buildAudioList() {

        AudioData raceStart = new AudioData("Race Start", R.raw.start);
        AudioData cannonFire = new AudioData("Cannon fire", R.raw.kingngnicoli_ceremonial_cannon_fire);
        AudioData cowbell = new AudioData("Cowbell", R.raw.cowbell);
        AudioData geoffreyKamworor = new AudioData("Message from Geoffrey Kamworor", R.raw.kamworor);
        AudioData crowdAudio = new AudioData("Crowd Cheering", R.raw.nycm_crowd_audio);
        AudioData shalaneCongrats = new AudioData("Congratulations message from Shalane Flanagan", R.raw.shalane_congrats);

        audioList.add(raceStart);
        audioList.add(cannonFire);
        audioList.add(cowbell);
        audioList.add(geoffreyKamworor);
        audioList.add(crowdAudio);
        audioList.add(shalaneCongrats);

        return audioList;
    }

    /**
     * Binds a button either to a fixed command or, when the command is null, to the button's own
     * label.
     */
    private static class ControlClickListener implements View.OnClickListener {

        private final AudioPlayerFragment fragment;
        private String command;

        ControlClickListener(AudioPlayerFragment fragment, String command) {
            this.fragment = fragment;
            this.command = command;
        }

        @Override
        public void onClick(View view) {
            // Without a fixed command the start button acts on its current "Start"/"Stop" label
            String action = command != null ? command : fragment.button.getText().toString();
            AudioPlayerFragment.handleCommand(fragment, action);
        }
    }

    /**
     * Command dispatcher shared by buttons, row taps and track completion. Start plays the current
     * index from the saved offset. Next and Prev move the index with wraparound and play from 0.
     * Stop saves the offset of a playing track and releases the player. A null or unknown command
     * plays nothing but still refreshes the highlight.
     */
    public static final void handleCommand(AudioPlayerFragment fragment, String command) {
        if (fragment.audioList.size() <= 0) {
            // if no track in program and some how user got this fragment then build it again from raw files
            fragment.buildAudioList();
        }

        if (fragment.audioList.isEmpty()) {
            Toast.makeText(fragment.getHostActivity(), "No songs", Toast.LENGTH_SHORT).show();
            if (fragment.theSoundRecording != null) {
                fragment.releasePlayer();
            }
        } else if (command != null) {
            switch (command) {
                case "Start":
                    // The label flips to Stop before focus is requested, so it reads Stop even
                    // when focus is refused and nothing starts.
                    fragment.button.setText("Stop");

                    // playTrack requests focus again, so a granted Start makes two requests with
                    // the same listener.
                    fragment.hasAudioFocus = fragment.requestAudioFocus();

                    if (fragment.hasAudioFocus) {
                        try {

                            // playTrack handles its own load errors, so this catch mostly sees get
                            // failing for an index outside the list, which then shows a toast.
                            AudioData data = fragment.audioList.get(fragment.audioListPosition);
                            fragment.playTrack(data.audioId, fragment.playbackPosition);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(fragment.getHostActivity(), "Error.  Try Next song", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Refused focus pauses a playing track and gives up focus, but unlike Stop
                        // it keeps the player and does not save the offset.
                        if (fragment.theSoundRecording != null) {
                            if (fragment.theSoundRecording.isPlaying()) {
                                fragment.theSoundRecording.pause();
                                if (fragment.audioManager != null) {
                                    fragment.audioManager.abandonAudioFocus(fragment.audioFocusListener);
                                }
                            }
                        }
                    }
                    break;
                case "Next":
                    fragment.button.setText("Stop");

                    fragment.hasAudioFocus = fragment.requestAudioFocus();

                    if (fragment.hasAudioFocus) {
                        // Next wraps past the end: with six tracks, index 5 becomes (5 + 1) % 6 =
                        // 0.
                        fragment.audioListPosition =
                                (fragment.audioListPosition + 1) % fragment.audioList.size();
                        AudioData data = fragment.audioList.get(fragment.audioListPosition);

                        fragment.playTrack(data.audioId, 0);
                    } else {
                        if (fragment.theSoundRecording!= null) {
                            if (fragment.theSoundRecording.isPlaying()) {
                                fragment.theSoundRecording.pause();
                                if (fragment.audioManager != null) {
                                    fragment.audioManager.abandonAudioFocus(fragment.audioFocusListener);
                                }
                            }
                        }
                    }
                    break;
                case "Prev":
                    fragment.button.setText("Stop");

                    fragment.hasAudioFocus = fragment.requestAudioFocus();

                    if (fragment.hasAudioFocus) {
                        // Prev wraps below zero to the last track: from 0, six tracks give index 5.
                        fragment.audioListPosition = fragment.audioListPosition - 1;
                        if (fragment.audioListPosition < 0) {
                            fragment.audioListPosition = fragment.audioList.size() - 1;
                        }
                        AudioData data = fragment.audioList.get(fragment.audioListPosition);

                        fragment.playTrack(data.audioId, 0);

                    } else {
                        if (fragment.theSoundRecording != null) {
                            if (fragment.theSoundRecording.isPlaying()) {
                                fragment.theSoundRecording.pause();
                                if (fragment.audioManager != null) {
                                    fragment.audioManager.abandonAudioFocus(fragment.audioFocusListener);
                                }
                            }
                        }
                    }
                    break;
                case "Stop":
                    fragment.button.setText("Start");

                    // A paused player, for example after losing focus, or a finished one has no
                    // offset saved here, but it is released too, so regained focus cannot restart it.
                    if (fragment.theSoundRecording!= null) {
                        if (fragment.theSoundRecording.isPlaying()) {
                            // The offset is read before pausing and kept in milliseconds for the
                            // next Start; a track stopped 12.5 s in resumes at 12500.
                            fragment.playbackPosition =
                                    (fragment.theSoundRecording != null) ? fragment.theSoundRecording.getCurrentPosition() : 0;
                            if (fragment.theSoundRecording != null) {
                                fragment.theSoundRecording.pause();
                            }
                        }
                        // Released whether or not it was playing, so the next Start builds a fresh
                        // MediaPlayer.
                        fragment.releasePlayer();
                    }
                    break;
                default:
                    // intentionally ignore
                    break;
            }
        }

        // Runs after every command, null and unknown ones included: Stop clears the highlight with
        // -1, and any other command highlights audioListPosition, even when focus was refused.
        if ("Stop".equals(command)) {
            if (fragment.adapter != null) {
                fragment.adapter.selectedPosition = -1;
                fragment.adapter.notifyDataSetChanged();
            }

        } else {

            if (fragment.adapter != null) {
                fragment.adapter.selectedPosition = fragment.audioListPosition;
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Abandons focus, then stops, resets and releases the player in that order, and nulls the
     * reference so later calls see no player. With no player it only abandons focus and clears
     * hasAudioFocus.
     */
    public final void releasePlayer() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (theSoundRecording != null) {
            theSoundRecording.stop();
        }
        if (theSoundRecording != null) {
            theSoundRecording.reset();
        }
        if (theSoundRecording != null) {
            theSoundRecording.release();
        }
        theSoundRecording = null;

        hasAudioFocus = false;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released with the fragment rather than its view, like audioList and
        // audioManager, which outlive a recreated view.
        releasePlayer();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Log the screen view when online
        if (ConnectivityChecker.isConnected(getHostActivity())) {
            AnalyticsTracker.logCmsScreenView(
                    getHostActivity(),
                    ScreenName.Android_Race_Day_Sounds_Screen);
        }
    }
}
