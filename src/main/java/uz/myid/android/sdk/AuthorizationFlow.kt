package uz.myid.android.sdk

import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.flow.flow
import uz.myid.android.sdk.capture.model.MyIdBuildMode

// Requests the OAuth2 authorization for the given client id and emits the handled response
internal fun EncryptedImageZipper.authorizationFlow(clientId: String) = flow<MyIdResult<*>> {
    // Debug builds call the dev host and all other build modes call production.
    val host = if (MyIdSettings.buildMode == MyIdBuildMode.DEBUG) {
        "dev.identity-service.example"
    } else {
        "identity-service.example"
    }
    // Both success and error results are emitted, so collectors get one element either way; the
    // expected 307 redirect is turned into a success by FlowCollectAction.
    client.get("https://" + host + "/api/v1/oauth2/authorization") {
        // The response language follows the SDK locale.
        header(HttpHeaders.ContentLanguage, MyIdSettings.locale.language)
        parameter("client_id", clientId)
        parameter("response_type", "code")
        // Requested scopes form one comma-separated value.
        parameter("scope", "address,contacts,doc_data,common_data")
        parameter("method", "strong")
    }
        .onSuccess(ResponseBodyCollector2(this))
        .handleErrorResponse(FlowCollectAction(this))
}
