/*
 * Keeps a SoundPool of two streams and three records: resource to sound id, the ids whose load has
 * finished, and the loop count waiting for a load. play loads a sound on first use and stores its
 * loop count, and the load listener plays it then, so a sound's first play waits for its load.
 */
package effect

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/**
 * Plays short sound effects from raw resources. A sound is loaded on its first play and played
 * once loaded; release() frees the player, after which play does nothing.
 */
class AnimPlayer(context: Context) {
    private val appContext = context.applicationContext
    private val soundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()
    /**
     * Maps a resource to its SoundPool id; filled on first play so each resource is loaded only
     * once.
     */
    private val soundIds = HashMap<Int, Int>()
    private val loaded = HashSet<Int>()
    /**
     * Only the last loop count asked for before the load ends is kept, so several early plays give
     * a single playback.
     */
    private val pendingLoops = HashMap<Int, Int>()
    private var released = false

    init {
        soundPool.setOnLoadCompleteListener { pool, soundId, status ->
            if (status != 0) return@setOnLoadCompleteListener
            loaded += soundId
            val loop = pendingLoops.remove(soundId)
            // The released check keeps a load that finishes after release() from playing.
            if (loop != null && !released) pool.play(soundId, 1f, 1f, 1, loop, 1f)
        }
    }

    /** Plays the raw resource, repeating it loop more times (-1 for ever). */
    fun play(resId: Int, loop: Int) {
        if (released) return
        val soundId = soundIds[resId]
        when {
            soundId == null -> {
                val id = soundPool.load(appContext, resId, 1)
                soundIds[resId] = id
                pendingLoops[id] = loop
            }
            // Example: loop 0 plays once and loop 2 plays three times, at full volume on both
            // channels and normal speed.
            soundId in loaded -> soundPool.play(soundId, 1f, 1f, 1, loop, 1f)
            else -> pendingLoops[soundId] = loop
        }
    }

    fun release() {
        // A second call does nothing, so release() may be called more than once.
        if (released) return
        released = true
        soundPool.release()
    }
}
