/*
 * Turns a tap on a track row into a fragment command: Stop when that row's track is playing,
 * otherwise select the row and Start.
 */
package app.race.audio;

import app.audio.list.AudioAdapter;

public final class AudioItemClickListener implements AudioAdapter.OnItemClickListener {

    public final AudioPlayerFragment fragment;

    public AudioItemClickListener(AudioPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if ((this.fragment.audioListPosition == position) &&
                (this.fragment.theSoundRecording != null) &&
                (this.fragment.theSoundRecording.isPlaying())) {

            AudioPlayerFragment.handleCommand(this.fragment, "Stop");

        } else {
            // A different row drops the saved offset so it starts at 0, while the same row resumes
            // where Stop left off.
            if (this.fragment.audioListPosition != position) {
                this.fragment.playbackPosition = 0;
            }
            this.fragment.audioListPosition = position;
            AudioPlayerFragment.handleCommand(this.fragment, "Start");
        }
    }
}
