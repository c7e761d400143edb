/*
 * Parses the WAV named by -Dwav for its fmt and data chunks and registers the PCM as the
 * extractor's track for that file. It then transcodes the file to -Dm4a, printing the size or,
 * when no track was found, the exception message.
 */
package expo.modules.calltracker

import android.media.MediaFormat
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** README's example: transcodes the 16-bit PCM WAV named by -Dwav into the file named by -Dm4a. Asserts nothing. */
@RunWith(RobolectricTestRunner::class)
class TranscodeWav {
  @Test
  fun transcode() {
    val wav = File(System.getProperty("wav"))
    // The device's part: its extractor finds the WAV's PCM as an audio track.
    val bytes = wav.readBytes()
    val le = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    var format: MediaFormat? = null
    // A file that does not start with RIFF and WAVE skips the loop, so no track is registered and
    // toM4a throws IllegalArgumentException.
    val riff = bytes.size >= 12 && String(bytes, 0, 4) + String(bytes, 8, 4) == "RIFFWAVE"
    var at = 12
    while (riff && at + 8 <= bytes.size) {
      val size = le.getInt(at + 4)
      when (String(bytes, at, 4)) {
        "fmt " -> format = MediaFormat.createAudioFormat("audio/raw", le.getInt(at + 12), le.getShort(at + 10).toInt())
        "data" -> {
          // Long arithmetic and the clamp limit a truncated data chunk to the bytes actually
          // present.
          val pcm = bytes.copyOfRange(at + 8, (at + 8L + size).coerceAtMost(bytes.size.toLong()).toInt())
          ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.absolutePath), format, pcm)
          break
        }
      }
      // Chunk bodies are padded to even length: a size of 3 advances 8 + 3 + 1 = 12 bytes.
      at += 8 + size + (size and 1)
    }
    try {
      val out = AudioTranscoder.toM4a(RuntimeEnvironment.getApplication(), Uri.fromFile(wav), File(System.getProperty("m4a")))
      println("Wrote ${out.path}: ${out.length()} bytes")
    } catch (e: IllegalArgumentException) {
      println("Not transcoded: ${e.message}")
    }
  }
}
