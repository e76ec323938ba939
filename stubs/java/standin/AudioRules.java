package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the app's speech audio service (AppConstants.audioByTxtUrl), served by AppServer:
 * it reads the text that AudioCache posts ("MSG_ID=" id "&MSG=" text, in UTF-8) and answers a WAV
 * file of silence, 100 ms for each character of the text (8 kHz, 8 bit, mono). The contacts' names
 * come to /tts/audio2 the same way.
 */
final class AudioRules {

	private static final int RATE = 8000;

	private AudioRules() {
	}

	/** /tts/audio: the audio that speaks the posted text. */
	static void audio(HttpExchange exchange) throws IOException {
		wav(exchange, text(exchange));
	}

	/**
	 * /tts/audio2 (AppConstants.audioByTxtAltUrl): the spoken name of a contact, asked for by the
	 * contacts' sync; the service keeps the names in ServiceRules.contacts.
	 */
	static void contact(HttpExchange exchange) throws IOException {
		String name = text(exchange);
		ServiceRules.contacts.add(name);
		wav(exchange, name);
	}

	private static String text(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		int at = body.indexOf("&MSG=");
		return at < 0 ? "" : body.substring(at + 5);
	}

	private static void wav(HttpExchange exchange, String text) throws IOException {
		int samples = text.codePointCount(0, text.length()) * RATE / 10;
		byte[] wav = new byte[44 + samples];
		put(wav, 0, "RIFF");
		putInt(wav, 4, 36 + samples, 4);
		put(wav, 8, "WAVEfmt ");
		putInt(wav, 16, 16, 4);
		putInt(wav, 20, 1, 2); // PCM
		putInt(wav, 22, 1, 2); // mono
		putInt(wav, 24, RATE, 4);
		putInt(wav, 28, RATE, 4); // bytes a second
		putInt(wav, 32, 1, 2); // bytes a frame
		putInt(wav, 34, 8, 2); // bits a sample
		put(wav, 36, "data");
		putInt(wav, 40, samples, 4);
		java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80); // silence in unsigned 8 bit
		exchange.getResponseHeaders().set("Content-Type", "audio/wav");
		exchange.sendResponseHeaders(200, wav.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(wav);
		}
	}

	private static void put(byte[] to, int at, String ascii) {
		for (int i = 0; i < ascii.length(); i++) {
			to[at + i] = (byte) ascii.charAt(i);
		}
	}

	/** A little-endian number of the given size in bytes. */
	private static void putInt(byte[] to, int at, int value, int size) {
		for (int i = 0; i < size; i++) {
			to[at + i] = (byte) (value >> (8 * i));
		}
	}
}
