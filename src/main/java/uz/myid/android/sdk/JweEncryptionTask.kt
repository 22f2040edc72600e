/*
 * Encrypts the given content into a compact JWE and wraps it in an EncryptDataRequest. The public
 * key is loaded from the client hash in the settings.
 */
package uz.myid.android.sdk

import io.jsonwebtoken.Jwts
import kotlinx.coroutines.CoroutineScope
import uz.myid.android.sdk.data.request.EncryptDataRequest

internal class JweEncryptionTask(
    private val content: String,
) : suspend (CoroutineScope) -> EncryptDataRequest {
    override suspend fun invoke(scope: CoroutineScope): EncryptDataRequest =
        try {
            val publicKey = PublicKeyLoader.loadPublicKey(MyIdSettings.clientHash)
            // The key id header carries clientHashId. The content key is wrapped with
            // RSA-OAEP-256, and the payload is encrypted with A256CBC-HS512.
            val jwt = Jwts.builder()
                .content(content)
                .header()
                .keyId(MyIdSettings.clientHashId)
                .and()
                .encryptWith(publicKey, Jwts.KEY.RSA_OAEP_256, Jwts.ENC.A256CBC_HS512)
                .compact()
            EncryptDataRequest(jwt)
        } catch (e: Exception) {
            // A key that can't be loaded or used fails the job flow; nothing is sent.
            throw e
        }
}
