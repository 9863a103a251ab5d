package com.tencent.a.b;

public final class a {
    private static a a_4 = null;

    private a() {
    }

    /**
     * Sums the mapped values of the key's characters and mixes in the key length.
     */
    static int access$3200(a owner, String key) {
        int length = key.length();
        int sum = 0;
        for (int j = 0; j < length; j++) {
            sum += i.a(key.charAt(j));
        }
        // Precedence makes this ((length << 7) + length) ^ sum; e.g. length 3 gives 387 ^ sum.
        return (length << 7) + length ^ sum;
    }

    /**
     * Returns the lazily created singleton instance.
     */
    public static synchronized a a() {
        if (a_4 == null) {
            a_4 = new a();
        }
        return a_4;
    }

    /**
     * Checks the signature against the key.
     *
     * @param key       the key
     * @param signature the signature; its characters 27 and 28 carry a checksum of the first 27
     * @return {@code true} if {@code signature} is valid, {@code false} if not.
     */
    public final boolean a(String key, String signature) {
        boolean validInput = false;
        // The length checks must pass first, since the loop reads indices 0 to 28 of signature.
        if (i.a(key) && i.b(signature) && new a$1(this, (byte) 0).a(key, signature)) {
            int checksum = 0;
            for (int index = 0; index < 27; index++) {
                // The shift binds tighter than the masks, so this is table[...] ^ ((checksum >> 8)
                // & 0xff).
                checksum = i.b[(checksum ^ i.a(signature.charAt(index))) & 0xff] ^ checksum >> 8 & 0xff;
            }

            // Character 27 must match the low 5 bits of the checksum and character 28 the next 5
            // bits, each used as an index into i.a.
            validInput = (signature.charAt(27) == i.a.charAt(checksum & 0x1f))
                    && (signature.charAt(28) == i.a.charAt(checksum >> 5 & 0x1f));
        }
        return validInput;
    }

}
