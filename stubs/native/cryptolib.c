/* Stand-in for the app's native decryptor library (cryptolib), called by
 * br.com.selsafen.harmonic.player.decryptor.Decryptor: it deciphers a downloaded offline file
 * with its pass phrase. File format (written by stubs/server/java/stubserver/MediaFiles.java):
 * the 4 ASCII bytes "HMC2", then the media enciphered with RC4 keyed by the pass phrase bytes. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAGIC "HMC2"

typedef struct {
	char *fileIn;
	char *fileOut;
	char *passPhrase;
} Decryptor;

static char *copyString(JNIEnv *env, jstring text) {
	const char *chars;
	char *copy;
	if (text == NULL) {
		return NULL;
	}
	chars = (*env)->GetStringUTFChars(env, text, NULL);
	copy = chars == NULL ? NULL : strdup(chars);
	(*env)->ReleaseStringUTFChars(env, text, chars);
	return copy;
}

/* RC4 key schedule: the state permuted by the key bytes. */
static void rc4Init(uint8_t state[256], const uint8_t *key, size_t keyLength) {
	int i;
	uint8_t j = 0, swap;
	for (i = 0; i < 256; i++) {
		state[i] = (uint8_t) i;
	}
	for (i = 0; i < 256; i++) {
		j = (uint8_t) (j + state[i] + key[i % keyLength]);
		swap = state[i];
		state[i] = state[j];
		state[j] = swap;
	}
}

/* RC4 keystream XORed over the buffer; i and j carry over between calls. */
static void rc4Apply(uint8_t state[256], uint8_t *i, uint8_t *j, uint8_t *buffer, size_t length) {
	size_t n;
	uint8_t swap;
	for (n = 0; n < length; n++) {
		*i = (uint8_t) (*i + 1);
		*j = (uint8_t) (*j + state[*i]);
		swap = state[*i];
		state[*i] = state[*j];
		state[*j] = swap;
		buffer[n] ^= state[(uint8_t) (state[*i] + state[*j])];
	}
}

JNIEXPORT jlong JNICALL Java_br_com_selsafen_harmonic_player_decryptor_Decryptor_init(JNIEnv *env, jobject self,
		jstring fileIn, jstring fileOut, jstring passPhrase) {
	Decryptor *decryptor = calloc(1, sizeof(Decryptor));
	if (decryptor == NULL) {
		return 0;
	}
	decryptor->fileIn = copyString(env, fileIn);
	decryptor->fileOut = copyString(env, fileOut);
	decryptor->passPhrase = copyString(env, passPhrase);
	return (jlong) (intptr_t) decryptor;
}

JNIEXPORT void JNICALL Java_br_com_selsafen_harmonic_player_decryptor_Decryptor_dispose(JNIEnv *env, jobject self,
		jlong pointer) {
	Decryptor *decryptor = (Decryptor *) (intptr_t) pointer;
	if (decryptor != NULL) {
		free(decryptor->fileIn);
		free(decryptor->fileOut);
		free(decryptor->passPhrase);
		free(decryptor);
	}
}

/* Writes the plain media to fileOut; 0 when done, a negative code otherwise. */
JNIEXPORT jint JNICALL Java_br_com_selsafen_harmonic_player_decryptor_Decryptor_nantiveDecrypt(JNIEnv *env,
		jobject self, jlong pointer) {
	Decryptor *decryptor = (Decryptor *) (intptr_t) pointer;
	uint8_t state[256], i = 0, j = 0, buffer[65536];
	char magic[4];
	size_t read;
	int result = 0;
	FILE *in, *out;

	if (decryptor == NULL || decryptor->fileIn == NULL || decryptor->fileOut == NULL
			|| decryptor->passPhrase == NULL || decryptor->passPhrase[0] == '\0') {
		return -1;
	}
	in = fopen(decryptor->fileIn, "rb");
	if (in == NULL) {
		return -2;
	}
	if (fread(magic, 1, 4, in) != 4 || memcmp(magic, MAGIC, 4) != 0) {
		fclose(in);
		return -3;
	}
	out = fopen(decryptor->fileOut, "wb");
	if (out == NULL) {
		fclose(in);
		return -4;
	}
	rc4Init(state, (const uint8_t *) decryptor->passPhrase, strlen(decryptor->passPhrase));
	while ((read = fread(buffer, 1, sizeof(buffer), in)) > 0) {
		rc4Apply(state, &i, &j, buffer, read);
		if (fwrite(buffer, 1, read, out) != read) {
			result = -5;
			break;
		}
	}
	if (ferror(in)) {
		result = -6;
	}
	fclose(in);
	if (fclose(out) != 0 && result == 0) {
		result = -5;
	}
	return result;
}
