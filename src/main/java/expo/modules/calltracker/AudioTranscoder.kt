/*
 * Transcodes the first audio track of a file or content URI into an AAC-LC MPEG-4 file. A single
 * loop moves extractor samples into a decoder, copies the decoded PCM into an encoder and writes
 * the encoded frames to a muxer. The muxer starts only after the encoder reports its output
 * format, and the whole job must finish within three minutes. On any exception the partial output
 * file is deleted and the exception is rethrown, while the finally block releases every codec and
 * the muxer.
 */
package expo.modules.calltracker

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import java.io.File

object AudioTranscoder {
  private const val TIMEOUT_US = 10_000L
  private const val AAC = "audio/mp4a-latm"

  /**
   * Rates up to 16 kHz get 32 kbps and higher rates get 64 kbps, so 8000 gives 32000 and 44100
   * gives 64000.
   */
  private fun bitRate(sampleRate: Int) = if (sampleRate <= 16000) 32000 else 64000

  fun toM4a(context: Context, source: Uri, out: File): File {
    val ex = MediaExtractor()
    var dec: MediaCodec? = null; var enc: MediaCodec? = null; var mux: MediaMuxer? = null
    try {
      // A file URI is opened by its path; any other scheme goes through the Context overload with
      // no headers.
      if (source.scheme == "file") ex.setDataSource(source.path!!) else ex.setDataSource(context, source, null)
      val tr = (0 until ex.trackCount).firstOrNull { ex.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
        ?: throw IllegalArgumentException("No audio track")
      ex.selectTrack(tr); val af = ex.getTrackFormat(tr)
      var sr = af.getInteger(MediaFormat.KEY_SAMPLE_RATE); var ch = af.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
      dec = MediaCodec.createDecoderByType(af.getString(MediaFormat.KEY_MIME)!!); dec.configure(af, null, null, 0); dec.start()
      val encFmt = MediaFormat.createAudioFormat(AAC, sr, ch).apply {
        setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        setInteger(MediaFormat.KEY_BIT_RATE, bitRate(sr))
        setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 65536)
      }
      enc = MediaCodec.createEncoderByType(AAC); enc.configure(encFmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE); enc.start()
      out.parentFile?.mkdirs()
      mux = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
      // The deadline is 180,000 ms after the start.
      val info = MediaCodec.BufferInfo(); val deadline = System.currentTimeMillis() + 3 * 60_000
      // Bytes per PCM frame assume 16-bit samples, so stereo gives 4 and mono gives 2.
      var bpf = ch * 2L
      var muxTrack = -1; var muxerStarted = false
      var inDone = false; var decDone = false; var encDone = false
      // pcm holds one decoded chunk and off is how much of it the encoder has taken. inBytes
      // counts the PCM bytes fed so far and drives the timestamps; it becomes -1 once end of
      // stream has been queued.
      var pcm: ByteArray? = null; var off = 0; var inBytes = 0L
      while (!encDone) {
        if (System.currentTimeMillis() > deadline) throw IllegalStateException("Transcoding timed out")
        if (!inDone) { val i = dec.dequeueInputBuffer(TIMEOUT_US)
          if (i >= 0) { val b = dec.getInputBuffer(i)!!; val s = ex.readSampleData(b, 0)
            if (s < 0) { dec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM); inDone = true }
            else { dec.queueInputBuffer(i, 0, s, ex.sampleTime, 0); ex.advance() } } }
        // The decoder is drained only after the previous chunk has been fully handed over, so a
        // pending chunk is never overwritten.
        if (!decDone && pcm == null) { val o = dec.dequeueOutputBuffer(info, TIMEOUT_US)
          if (o >= 0) { if (info.size > 0) { val b = dec.getOutputBuffer(o)!!; b.position(info.offset); b.limit(info.offset + info.size)
              pcm = ByteArray(info.size).also { b.get(it) }; off = 0 }
            dec.releaseOutputBuffer(o, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) decDone = true }
          // The decoded PCM may differ from the container's format (mono decoded to stereo, SBR
          // doubling the rate): the encoder is configured again for what the decoder reports.
          else if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) { val f = dec.outputFormat
            val nsr = f.getInteger(MediaFormat.KEY_SAMPLE_RATE); val nch = f.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            if (nsr != sr || nch != ch) { sr = nsr; ch = nch; bpf = ch * 2L; enc.stop()
              encFmt.setInteger(MediaFormat.KEY_SAMPLE_RATE, sr); encFmt.setInteger(MediaFormat.KEY_CHANNEL_COUNT, ch)
              encFmt.setInteger(MediaFormat.KEY_BIT_RATE, bitRate(sr))
              enc.configure(encFmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE); enc.start() } } }
        // The inBytes >= 0 check makes sure the encoder's end-of-stream buffer is queued only
        // once.
        if (pcm != null || (decDone && inBytes >= 0)) {
          val i = enc.dequeueInputBuffer(TIMEOUT_US)
          // Timestamps come from bytes fed: at 44100 Hz stereo, 176400 bytes give 44100 frames,
          // which is 1,000,000 µs.
          if (i >= 0) { val b = enc.getInputBuffer(i)!!; val us = (inBytes / bpf) * 1_000_000L / sr
            if (pcm != null) {
              // A chunk larger than the encoder's input buffer is split across several buffers.
              val c = minOf(b.remaining(), pcm.size - off); b.put(pcm, off, c); off += c; inBytes += c
              if (off >= pcm.size) pcm = null
              enc.queueInputBuffer(i, 0, c, us, 0)
            } else { enc.queueInputBuffer(i, 0, 0, us, MediaCodec.BUFFER_FLAG_END_OF_STREAM); inBytes = -1 } } }
        when (val o = enc.dequeueOutputBuffer(info, TIMEOUT_US)) {
          // The track must be added and the muxer started before any sample is written; output
          // arriving earlier is released without being written.
          MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> { muxTrack = mux.addTrack(enc.outputFormat); mux.start(); muxerStarted = true }
          else -> if (o >= 0) {
            val b = enc.getOutputBuffer(o)!!
            // Skip the codec-config buffer; the muxer track already gets it
            // from the output format reported by INFO_OUTPUT_FORMAT_CHANGED.
            val isCodecConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
            if (info.size > 0 && muxerStarted && !isCodecConfig) { b.position(info.offset); b.limit(info.offset + info.size); mux.writeSampleData(muxTrack, b, info) }
            enc.releaseOutputBuffer(o, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) encDone = true
          } }
      }
      // mux.stop() finalizes the MPEG-4 file, and it fails if the muxer never started, so that
      // case throws first.
      if (!muxerStarted) throw IllegalStateException("The encoder gave no output format"); mux.stop(); return out
    } catch (t: Exception) { out.delete(); throw t }
    finally { runCatching { dec?.stop() }; runCatching { dec?.release() }
      runCatching { enc?.stop() }; runCatching { enc?.release() }
      runCatching { mux?.release() }; ex.release() }
  }
}
