/*
 * Implements AES key setup and a one-shot doFinal over a 16-byte block. The constructor wires
 * params, its cipherState with IV buffers, and an empty key state. init records the mode, stores
 * or generates the IV, expands the key into encryption and decryption round-key tables, and
 * flattens the table the mode selects. doFinal sizes an output buffer and passes the data to
 * params.process, so init must run first; a second init replaces the IV and round keys.
 */
package aescrypt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;

public final class AesCipher {
    /**
     * Static and shared by every instance; init draws a fresh IV from it when none is given
     * outside modes 2 and 4.
     */
    public static final SecureRandom random = new SecureRandom();
    /**
     * Holds the mode flag, block sizes, cipherState and engine that init fills and doFinal reads.
     */
    public ChatClickListener params = null;

    public AesCipher() {
        ChatViewHolderBase aesState = new ChatViewHolderBase();
        aesState.largeKey = false;
        aesState.maxKey = false;
        aesState.roundKeys = null;
        aesState.keyLength = 0;

        this.params = new ChatClickListener();
        this.params.forEncryption = false;
        // blockSize, paddingBlock and limit all start equal at 16, which sends doFinal down its
        // first sizing branch; init resets limit to blockSize.
        this.params.blockSize = 16;
        this.params.paddingBlock = 16;
        this.params.limit = 16;

        blockmode.CipherState cipherState = new blockmode.CipherState();
        cipherState.state = aesState;
        cipherState.blockSize = 16;
        cipherState.extra = null;
        cipherState.buffer = new byte[16];
        cipherState.ivBuffer = new byte[16];

        this.params.cipherState = cipherState;
        this.params.engine = new padding.CipherEngine(16);
    }

    public final void init(byte[] keyBytes, int mode, byte[] initialVector) throws InvalidAlgorithmParameterException, InvalidKeyException {
        SecureRandom secureRandom = random;
        ChatClickListener chatClickListener = this.params;
        // getClass() is called only for its effect of throwing NullPointerException when the
        // reference is null.
        chatClickListener.getClass();
        // modes 2 and 4 are the decrypting and unwrapping modes of javax.crypto.Cipher
        boolean isEncrypt = mode == 2 || mode == 4;
        chatClickListener.forEncryption = isEncrypt;
        int blockSize = chatClickListener.blockSize;
        // With no IV, modes 2 and 4 throw; every other mode gets blockSize random bytes.
        if (initialVector == null) {
            if (!isEncrypt) {
                byte[] ivBytes = new byte[blockSize];
                secureRandom.nextBytes(ivBytes);
                initialVector = ivBytes;
            } else {
                throw new InvalidAlgorithmParameterException("Parameters missing");
            }
        }
        chatClickListener.limit = blockSize;
        boolean isEncryptMode = chatClickListener.forEncryption;
        blockmode.CipherState aesCipherState = chatClickListener.cipherState;
        aesCipherState.getClass();

        int blockSizeParam = aesCipherState.blockSize;
        int ivLen = initialVector.length;
        // The key must be non-null and the IV exactly one block long; a generated IV passes
        // because params.blockSize matches cipherState.blockSize as the constructor builds them.
        if (keyBytes == null || ivLen != blockSizeParam) {
            throw new InvalidKeyException("Internal error");
        }

        // iv keeps the caller's array itself while ivBuffer gets a copy.
        aesCipherState.iv = initialVector;
        System.arraycopy((byte[]) initialVector, 0, (byte[]) aesCipherState.ivBuffer, 0, blockSizeParam);
        ChatViewHolderBase aesStateSpecific = (ChatViewHolderBase) aesCipherState.state;
        aesStateSpecific.getClass();

        int keyByteCount = keyBytes.length;
        int[] validKeyLengths = KeySizes.lengths;
        boolean validLength = false;
        // The key length must equal one of the first three entries of KeySizes.lengths; otherwise
        // the message names the actual byte count.
        for (int len = 0; len < 3; len++) {
            if (keyByteCount == validKeyLengths[len]) {
                validLength = true;
                break;
            }
        }

        if (!validLength) {
            StringBuilder keyErrSb = new StringBuilder();
            keyErrSb.append("Invalid AES key length: ");
            keyErrSb.append(keyBytes.length);
            keyErrSb.append(" bytes");
            throw new InvalidKeyException(keyErrSb.toString());
        }

        int keyBytesLenSpecific = keyBytes.length;
        int keySizeIndex = 0;
        while (true) {
            if (keySizeIndex < 3) {
                if (keyBytesLenSpecific == validKeyLengths[keySizeIndex]) {
                    int[][] roundKeysEncryption, roundKeysDecryption;
                    int nBr, nBrP1, nBrP2;
                    // Round count is key words plus six: a 16-byte key gives 4 words, nBr 10, 11
                    // round keys and nBrP2 44 words; a 32-byte key gives 8 words, 14 rounds, 15
                    // round keys and 60 words.
                    int nKeyWords = keyBytes.length >> 2;
                    nBr = nKeyWords + 6;
                    nBrP1 = nKeyWords + 7;
                    nBrP2 = nBrP1 * 4;
                    roundKeysEncryption = new int[nBrP1][4];
                    roundKeysDecryption = new int[nBrP1][4];
                    int l = keyBytes.length / 4;
                    int[] nKeyWordsArray = new int[l];
                    int intArrayLoopIdx = 0;
                    int keyBytesLoopIdx = 0;
                    while (intArrayLoopIdx < l) {
                        // Packs four bytes big-endian; the top byte needs no mask because its
                        // sign-extended bits are shifted out past bit 31.
                        nKeyWordsArray[intArrayLoopIdx] = ((keyBytes[keyBytesLoopIdx] << 24) |
                                ((keyBytes[keyBytesLoopIdx + 1] & 0xFF) << 16) |
                                ((keyBytes[keyBytesLoopIdx + 2] & 0xFF) << 8) |
                                (keyBytes[keyBytesLoopIdx + 3] & 0xFF));
                        intArrayLoopIdx++;
                        keyBytesLoopIdx += 4;
                    }

                    int bigKeyLoopIdx = 0;
                    // The first l words are the key itself; decryption rows are filled at nBr
                    // minus the row, so that table holds the same round keys in reverse order.
                    for (int k = 0; k < l && bigKeyLoopIdx < nBrP2; k++, bigKeyLoopIdx++) {
                        roundKeysEncryption[bigKeyLoopIdx / 4][bigKeyLoopIdx % 4] = nKeyWordsArray[k];
                        roundKeysDecryption[nBr - (bigKeyLoopIdx / 4)][bigKeyLoopIdx % 4] = nKeyWordsArray[k];
                    }

                    int temp;
                    int tempWordForXOR;
                    int tempXOR;
                    int lOuter = 0;

                    // Each pass rewrites nKeyWordsArray in place to derive the next l words from
                    // the previous l, using rcon[lOuter] once per pass. A 16-byte key needs 10
                    // passes for words 4 to 43; a 32-byte key needs 7, and the last pass stores
                    // only 4 of its 8 words because the loop below stops at nBrP2.
                    while (bigKeyLoopIdx < nBrP2) {
                        temp = nKeyWordsArray[l - 1];
                        tempWordForXOR = nKeyWordsArray[0];
                        // rotate the last word by one byte and substitute each byte through the S-box
                        tempXOR = ChatViewHolderBase.sbox[(temp >>> 16) & 0xFF] << 24
                                ^ (ChatViewHolderBase.sbox[(temp >>> 8) & 0xFF] & 0xFF) << 16
                                ^ (ChatViewHolderBase.sbox[temp & 0xFF] & 0xFF) << 8
                                ^ ChatViewHolderBase.sbox[temp >>> 24] & 0xFF;
                        nKeyWordsArray[0] = tempWordForXOR ^ (ChatViewHolderBase.rcon[lOuter] << 24 ^ tempXOR);

                        lOuter++;
                        int idxK;
                        if (l != 8) {
                            int kAlt = 0;
                            idxK = 1;
                            while (idxK < l) {
                                // kAlt trails idxK by one, so each word is XORed with the word
                                // just updated, chaining through the block.
                                nKeyWordsArray[idxK] = nKeyWordsArray[idxK] ^ nKeyWordsArray[kAlt++];
                                idxK++;
                            }
                        } else {
                            idxK = 1;
                            int kAlt = 0;
                            while (idxK < l / 2) {
                                nKeyWordsArray[idxK] ^= nKeyWordsArray[kAlt++];
                                idxK++;
                            }
                            // For 8-word keys only, word l/2 gets the S-box substitution of word
                            // l/2 - 1 without rotation or rcon, XORed with its old value, before
                            // the second half chains as usual.
                            int substitutedTemp3 = nKeyWordsArray[(l / 2) - 1], newTempVar3 = nKeyWordsArray[l / 2];
                            tempWordForXOR = ((ChatViewHolderBase.sbox[(substitutedTemp3 >>> 8) & 0xFF] & 0xFF) << 8);
                            int tempWordForXOR2 = ((ChatViewHolderBase.sbox[(substitutedTemp3 >>> 16) & 0xFF] & 0xFF) << 16);
                            int tempWordForXOR3 = (ChatViewHolderBase.sbox[substitutedTemp3 & 0xFF] & 0xFF);
                            nKeyWordsArray[l / 2] = ((ChatViewHolderBase.sbox[substitutedTemp3 >>> 24] & 0xFF) << 24 ^ ((tempWordForXOR2 | tempWordForXOR3) ^ tempWordForXOR)) ^ newTempVar3;
                            idxK = l / 2 + 1;
                            kAlt = l / 2;
                            while (idxK < l) {
                                nKeyWordsArray[idxK] ^= nKeyWordsArray[kAlt];
                                idxK++; kAlt++;
                            }
                        }

                        int kForRoundKeys = 0;
                        while (kForRoundKeys < l && bigKeyLoopIdx < nBrP2) {
                            roundKeysEncryption[bigKeyLoopIdx / 4][bigKeyLoopIdx % 4] = nKeyWordsArray[kForRoundKeys];
                            roundKeysDecryption[nBr - (bigKeyLoopIdx / 4)][bigKeyLoopIdx % 4] = nKeyWordsArray[kForRoundKeys];
                            kForRoundKeys++;
                            bigKeyLoopIdx++;
                        }
                    }

                    // Rows 1 to nBr - 1 of the decryption table are remapped byte by byte through
                    // te0 to te3; the first and last rows stay plain key words.
                    for (int t = 1; t < nBr; t++) {
                        for (int j = 0; j < 4; j++) {
                            roundKeysDecryption[t][j] =
                                    (ChatViewHolderBase.te0[roundKeysDecryption[t][j] >>> 24 &
                                    0xFF] ^ ChatViewHolderBase.te1[roundKeysDecryption[t][j] >>> 16 &
                                    0xFF] ^ ChatViewHolderBase.te2[roundKeysDecryption[t][j] >>> 8 &
                                    0xFF] ^ ChatViewHolderBase.te3[roundKeysDecryption[t][j] & 0xFF]);
                        }
                    }

                    aesStateSpecific.keyTable = new Object[2];
                    aesStateSpecific.keyTable[0] = roundKeysEncryption;
                    aesStateSpecific.keyTable[1] = roundKeysDecryption;

                    // the flag set for modes 2 and 4 selects the second key table
                    int[][] selectedRoundKeys = (int[][]) aesStateSpecific.keyTable[isEncryptMode ? 1 : 0];
                    // Rows are flattened in order, four ints per round key, for example 44 ints
                    // for 11 round keys.
                    aesStateSpecific.roundKeys = new int[selectedRoundKeys.length * 4];
                    for (int t_roundKeysPerm = 0; t_roundKeysPerm < selectedRoundKeys.length; t_roundKeysPerm++) {
                        for (int t_idx = 0; t_idx < 4; t_idx++) {
                            aesStateSpecific.roundKeys[t_roundKeysPerm * 4 + t_idx] = selectedRoundKeys[t_roundKeysPerm][t_idx];
                        }
                    }

                    if (isEncryptMode) {
                        // move the last round key to the front
                        int resultArrayLen = aesStateSpecific.roundKeys.length - 4;
                        int k0 = aesStateSpecific.roundKeys[resultArrayLen];
                        int k1 = aesStateSpecific.roundKeys[resultArrayLen + 1];
                        int k2 = aesStateSpecific.roundKeys[resultArrayLen + 2];
                        int k3 = aesStateSpecific.roundKeys[resultArrayLen + 3];
                        // Walking down from the end lets each shift by four read its source before
                        // it is overwritten; with 44 ints, ints 40 to 43 end up at 0 to 3.
                        for (int kPermuteLoopIdx = aesStateSpecific.roundKeys.length - 1; kPermuteLoopIdx > 3; kPermuteLoopIdx--) {
                            aesStateSpecific.roundKeys[kPermuteLoopIdx] = aesStateSpecific.roundKeys[kPermuteLoopIdx - 4];
                        }
                        aesStateSpecific.roundKeys[0] = k0;
                        aesStateSpecific.roundKeys[1] = k1;
                        aesStateSpecific.roundKeys[2] = k2;
                        aesStateSpecific.roundKeys[3] = k3;
                    }

                    // Derived from the round-key count: 11 gives both flags false and keyLength
                    // 40; 13 gives largeKey true and keyLength 48; 15 sets both flags and
                    // keyLength 56.
                    aesStateSpecific.largeKey = selectedRoundKeys.length >= 13;
                    aesStateSpecific.maxKey = selectedRoundKeys.length == 15;
                    aesStateSpecific.keyLength = selectedRoundKeys.length * 4 - 4;
                    return;
                }
                keySizeIndex++;
            } else {
                throw new InvalidKeyException(new StringBuilder().append("Invalid AES key length: ").append(keyBytes.length).append(" bytes").toString());
            }
        }
    }

    /**
     * Runs the whole input through params.process in one call and returns exactly the bytes it
     * reports; a null input throws before any state is read.
     */
    public final byte[] doFinal(byte[] inputBytes) throws BadPaddingException, IllegalBlockSizeException {
        if (inputBytes == null) {
            throw new IllegalArgumentException("Null input buffer");
        }
        byte[] result = null;
        byte[] output;
        int inputLen = inputBytes.length;
        ChatClickListener chatClickListener = this.params;
        chatClickListener.getClass();
        try {
            padding.CipherEngine cipherEngine = chatClickListener.engine;
            int bLen = inputLen;
            // Room beyond the input length is added only when the flag is false, that is outside
            // modes 2 and 4; otherwise the buffer equals the input length.
            if (cipherEngine != null) {
                boolean isEncryptModeChatClick = chatClickListener.forEncryption;
                if (!isEncryptModeChatClick) {
                    int paddingBlockLen = chatClickListener.paddingBlock;
                    int blockLen = chatClickListener.blockSize;
                    if (paddingBlockLen == blockLen) {
                        int engineBlockLen = cipherEngine.blockSize;
                        // Always adds between one byte and a full block: with an engine block of
                        // 16, 20 input bytes give n 12 and a 32-byte buffer, and 32 input bytes
                        // give n 16 and 48.
                        int n = engineBlockLen - inputLen % engineBlockLen;
                        bLen = inputLen + n;
                    } else {
                        // Input shorter than limit gets exactly limit bytes; longer input is
                        // rounded past limit, so limit 16, block 16 and 40 input bytes give offset
                        // 8, n2 8 and bLen 48.
                        paddingBlockLen = chatClickListener.limit;
                        bLen = paddingBlockLen;
                        if (inputLen >= paddingBlockLen) {
                            int offset = (inputLen - paddingBlockLen) % blockLen;
                            int n2 = blockLen - offset;
                            bLen = inputLen + n2;
                        }
                    }
                }
            }
            output = new byte[bLen];
            int bufLen = chatClickListener.process(inputBytes, output, inputLen);
            // A full buffer is returned as is; a shorter count is copied into an exact-size array,
            // and a count of zero yields an empty array.
            if (bufLen >= bLen) {
                return output;
            }
            result = new byte[bufLen];
            if (bufLen != 0) {
                System.arraycopy(output, 0, result, 0, bufLen);
            }
        } catch (ShortBufferException shortBufferException) {}
        return result;
    }
}
