package app.player.ui;

/**
 * A playback error: the media player's (what, extra) pair, or a code of the player's own.
 */
public class PlaybackError {
    /** The video URL was empty. */
    public static final int EMPTY_URL = -10008;

    /**
     * Holds a player code such as EMPTY_URL when built with one argument.
     */
    public final int what;
    public final int extra;

    public PlaybackError(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }

    /**
     * Codes of the player's own go in what, with extra 0.
     */
    public PlaybackError(int code) {
        this(code, 0);
    }

    @Override
    public String toString() {
        // EMPTY_URL is printed by name and its extra is dropped.
        return what == EMPTY_URL ? "PlaybackError{empty url}" : "PlaybackError{what=" + what + ", extra=" + extra + "}";
    }
}
