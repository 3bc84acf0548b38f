// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media), which is not served: only the
// completion listener that the app implements.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
