/*
 * Runs AudioTranscoder.toM4a against Robolectric's shadow media classes. Each test registers a
 * raw-audio track with ShadowMediaExtractor under the source the transcoder will open. It then
 * checks the written bytes, the exceptions and output deletion on failure, or, through
 * RecordingMuxer, the format and timestamps that reach the muxer. Per-test codec behaviour comes
 * from ShadowMediaCodec configs registered before toM4a is called.
 */
package expo.modules.calltracker

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.view.Surface
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMuxer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioTranscoderTest {
  @get:Rule val tmp = TemporaryFolder()
  private val context = RuntimeEnvironment.getApplication()
  /**
   * The 2000 bytes fill three 512-byte codec buffers and a fourth of 464, enough for the four
   * timestamps checked below.
   */
  private val pcm = ByteArray(2000) { it.toByte() }

  /**
   * Tracks are keyed by DataSource, so the source built here must match the path or content URI
   * the transcoder opens.
   */
  private fun track(source: DataSource, rate: Int = 16000, channels: Int = 1) =
      ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/raw", rate, channels), pcm)

  @Test
  fun fileAndContentSourcesGetWhatTheCodecsProduce() {
    val wav = tmp.newFile("call.wav")
    track(DataSource.toDataSource(wav.absolutePath))
    // The "new" directory does not exist yet; the test expects toM4a to create it and return the
    // same File.
    val out = File(tmp.root, "new/call.m4a")
    assertSame(out, AudioTranscoder.toM4a(context, Uri.fromFile(wav), out))
    assertArrayEquals(pcm, out.readBytes())

    val uri = Uri.parse("content://recordings/7")
    track(DataSource.toDataSource(context, uri, null))
    assertArrayEquals(pcm, AudioTranscoder.toM4a(context, uri, File(tmp.root, "7.m4a")).readBytes())
  }

  @Test
  fun failuresDeleteTheOutputAndComeOut() {
    val out = tmp.newFile("old.m4a")
    val e = assertThrows(IllegalArgumentException::class.java) {
      AudioTranscoder.toM4a(context, Uri.fromFile(tmp.newFile("text.txt")), out)
    }
    assertEquals("No audio track", e.message)
    assertFalse(out.exists())

    var buffers = 0
    // The first two encoder calls pass data through and the third throws, so the failure strikes
    // mid-stream.
    ShadowMediaCodec.addEncoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(512, 512) { input, output ->
      if (++buffers > 2) throw IllegalStateException("encoder failed")
      output.put(input)
    })
    val wav = tmp.newFile("call.wav")
    track(DataSource.toDataSource(wav.absolutePath))
    assertThrows(IllegalStateException::class.java) { AudioTranscoder.toM4a(context, Uri.fromFile(wav), out) }
    assertFalse(out.exists())
  }

  @Implements(MediaMuxer::class)
  class RecordingMuxer : ShadowMediaMuxer() {
    @Implementation
    fun addTrack(format: MediaFormat): Int {
      formats += format
      return 0
    }

    @Implementation
    fun writeSampleData(track: Int, data: ByteBuffer, info: MediaCodec.BufferInfo) {
      times += info.presentationTimeUs
    }

    companion object {
      val formats = mutableListOf<MediaFormat>()
      val times = mutableListOf<Long>()
    }
  }

  @Test
  @Config(shadows = [RecordingMuxer::class])
  fun encoderGetsTheDecodedFormatTheBitRateForItsRateAndTimestampsFromTheBytesFed() {
    for (rate in listOf(16000, 16001)) {
      val wav = tmp.newFile("$rate.wav")
      track(DataSource.toDataSource(wav.absolutePath), rate, channels = 2)
      AudioTranscoder.toM4a(context, Uri.fromFile(wav), File(tmp.root, "$rate.m4a"))
    }
    // Stereo at 16000 Hz gets 32000 bit/s and at 16001 Hz gets 64000, so the bit-rate step lies
    // just above 16 kHz.
    assertEquals(listOf(32000, 64000), RecordingMuxer.formats.map { it.getInteger(MediaFormat.KEY_BIT_RATE) })
    // 512-byte buffers of 16-bit stereo at 16 kHz: 128 frames, 8 ms each.
    assertEquals(listOf(0L, 8000L, 16000L, 24000L), RecordingMuxer.times.take(4))

    // Mono at 8 kHz in the container, decoded as stereo at 32 kHz (as SBR and parametric stereo do).
    ShadowMediaCodec.addDecoder("audio/raw", ShadowMediaCodec.CodecConfig(512, 512, object : ShadowMediaCodec.CodecConfig.Codec {
      override fun process(input: ByteBuffer, output: ByteBuffer) { output.put(input) }
      // Rewriting the configured format makes the decoder report 32 kHz stereo although the track
      // says 8 kHz mono; the assertions require the transcoder to take rate and channels from the
      // decoder.
      override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 32000)
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
      }
    }))
    RecordingMuxer.times.clear()
    val wav = tmp.newFile("sbr.wav")
    track(DataSource.toDataSource(wav.absolutePath), rate = 8000)
    AudioTranscoder.toM4a(context, Uri.fromFile(wav), File(tmp.root, "sbr.m4a"))
    val keys = listOf(MediaFormat.KEY_SAMPLE_RATE, MediaFormat.KEY_CHANNEL_COUNT, MediaFormat.KEY_BIT_RATE)
    assertEquals(listOf(32000, 2, 64000), keys.map(RecordingMuxer.formats.last()::getInteger))
    // 512 bytes of 16-bit stereo at 32 kHz are 128 frames, or 4 ms; the container's 8 kHz mono
    // would have given 256 frames, or 32 ms per buffer.
    assertEquals(listOf(0L, 4000L), RecordingMuxer.times.take(2))
  }
}
