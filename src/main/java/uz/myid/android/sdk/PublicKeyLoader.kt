package uz.myid.android.sdk

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

internal object PublicKeyLoader {
    /**
     * The client hash is the client's RSA public key: Base64 of its X.509 SubjectPublicKeyInfo,
     * with or without the PEM armour lines.
     */
    fun loadPublicKey(clientHash: String): PublicKey {
        val base64 = clientHash
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .filterNot { it.isWhitespace() }
        val encoded = Base64.decode(base64, Base64.DEFAULT)
        return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(encoded))
    }
}
