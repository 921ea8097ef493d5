package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The files the replacement serves, all made in code: placeholder PNG images, the tone WAV of a
 * track, the DASH manifest the player asks for, and the encrypted offline file.
 * <p>
 * Offline file format (GET /files/{token}, stored by the app as medias/&lt;media uid&gt; and read
 * back by the Decryptor with the pass phrase):
 * <pre>
 *   bytes 0..3    ASCII "HMC2"
 *   bytes 4..     the track's WAV file, enciphered with RC4 ("ARCFOUR"), key = the UTF-8 bytes
 *                 of the pass phrase (a fresh random one per download).
 * </pre>
 * The app's native decryptor replacement (stubs/native/cryptolib.c) reads this format.
 * The pass phrase is the "file.passphrase" header of POST media/download and "file.md5" is the MD5
 * (32 lower-case hex digits) of the whole file as served. Decrypting gives a plain WAV (RIFF, PCM,
 * 8000 Hz, 8-bit unsigned, mono).
 */
class MediaFiles {

    static final String MAGIC = "HMC2";
    static final int SAMPLE_RATE = 8000;
    /** Non-subscribers get this much of a track. */
    static final int CLIP_SECONDS = 30;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A solid PNG whose colour follows the key. */
    static byte[] png(String key, int width, int height) {
        float hue = (key.hashCode() & 0xffff) / 65536f;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.8f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A sine tone WAV (8000 Hz, 8-bit unsigned PCM, mono) with short fades. */
    static byte[] wav(int toneHz, int seconds) {
        int samples = SAMPLE_RATE * seconds;
        byte[] wav = new byte[44 + samples];
        header(wav, samples);
        int fade = SAMPLE_RATE / 20;
        for (int i = 0; i < samples; i++) {
            double level = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            double value = Math.sin(2 * Math.PI * toneHz * i / SAMPLE_RATE) * 0.3 * level;
            wav[44 + i] = (byte) (128 + (int) Math.round(value * 127));
        }
        return wav;
    }

    private static void header(byte[] wav, int samples) {
        ascii(wav, 0, "RIFF");
        int32(wav, 4, 36 + samples);
        ascii(wav, 8, "WAVE");
        ascii(wav, 12, "fmt ");
        int32(wav, 16, 16);
        wav[20] = 1; // PCM
        wav[22] = 1; // mono
        int32(wav, 24, SAMPLE_RATE);
        int32(wav, 28, SAMPLE_RATE);
        wav[32] = 1; // block align
        wav[34] = 8; // bits per sample
        ascii(wav, 36, "data");
        int32(wav, 40, samples);
    }

    private static void ascii(byte[] into, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, into, at, bytes.length);
    }

    private static void int32(byte[] into, int at, int value) {
        into[at] = (byte) value;
        into[at + 1] = (byte) (value >> 8);
        into[at + 2] = (byte) (value >> 16);
        into[at + 3] = (byte) (value >> 24);
    }

    /** A one-representation static DASH manifest pointing at the WAV. */
    static byte[] manifest(String wavUrl, int seconds) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\""
                + " minBufferTime=\"PT2S\" mediaPresentationDuration=\"PT" + seconds + "S\">\n"
                + " <Period duration=\"PT" + seconds + "S\">\n"
                + "  <AdaptationSet contentType=\"audio\" mimeType=\"audio/wav\">\n"
                + "   <Representation id=\"1\" bandwidth=\"64000\" audioSamplingRate=\"" + SAMPLE_RATE + "\">\n"
                + "    <BaseURL>" + wavUrl.replace("&", "&amp;") + "</BaseURL>\n"
                + "   </Representation>\n"
                + "  </AdaptationSet>\n"
                + " </Period>\n"
                + "</MPD>\n";
        return xml.getBytes(StandardCharsets.UTF_8);
    }

    /** The offline file: magic, then RC4 of the plain bytes (see the class comment). */
    static byte[] encrypt(byte[] plain, String passPhrase) {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passPhrase.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
            byte[] sealed = cipher.doFinal(plain);
            byte[] file = new byte[4 + sealed.length];
            ascii(file, 0, MAGIC);
            System.arraycopy(sealed, 0, file, 4, sealed.length);
            return file;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
