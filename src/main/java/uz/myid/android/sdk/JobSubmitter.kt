/*
 * Builds a job request from passport data, device facts and settings, signs it, and runs it
 * through a flow. submit reads values from the IdentificationViewModel and MyIdSettings and draws
 * a random X-Number. It derives X-Signature from a hash of fields picked by that number's first
 * digit, then runs CreateJobFlow. Errors go to ErrorEmitter, and responses go to
 * JobResponseCollector with the photo and the same headers.
 */
package uz.myid.android.sdk

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.telephony.TelephonyManager
import java.security.SecureRandom
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import uz.myid.android.sdk.capture.model.MyIdResidentType
import uz.myid.android.sdk.data.request.JobRequest

internal class JobSubmitter(
    private val sensorEventChangedCount: Int,
    private val context: Context,
    private val photo: Bitmap,
    private val token: String?,
    private val source: IdentificationViewModel,
) {
    suspend fun submit() {
        val passportNumber = source.passportNumber
        val passport = source.passport
        val birthDate = source.birthDate
        val sdkHash = source.sdkHash
        val uniqueId = source.uniqueId ?: ""
        val model = Build.MODEL ?: "Unknown"
        val deviceInfoObj = JobRequest.Device.DeviceInfo(model, isEmulator(), DeviceInfo.getManufacturer(), "2.2.9")
        val emulator = isEmulator()
        val isBluestacks = DeviceInfo.isSharedFolderMounted()
        // An empty property becomes "-1", so an unset value is never read as "1" or "0" in the
        // emulator check.
        val roKernel = SystemPropertyReader.getSystemProperty("ro.kernel.qemu").ifEmpty { "-1" }
        val roSecure = SystemPropertyReader.getSystemProperty("ro.secure").ifEmpty { "-1" }
        // Each operator name falls back to an empty string when the service is missing, is not a
        // TelephonyManager, or returns a null name.
        val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.let { it.simOperatorName ?: "" } ?: ""
        val networkOperator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
            ?.let { it.networkOperatorName ?: "" } ?: ""
        val deviceObj = JobRequest.Device(
            uniqueId,
            deviceInfoObj,
            "Android",
            JobRequest.Device.Settings(
                false, true, emulator, isBluestacks,
                roKernel, roSecure, operator, networkOperator, sensorEventChangedCount, token
            ),
        )
        val threshold = MyIdSettings.threshold
        val oauth2Id = source.oauth2Id
        // An empty external id is sent as null rather than as an empty string.
        val client = MyIdSettings.externalId?.takeIf { it.isNotEmpty() }
        // A USER_DEFINED type is resident only when the non-resident box is unticked. Any other type
        // is resident unless it is NON_RESIDENT.
        val isResident = when (MyIdSettings.residentType) {
            MyIdResidentType.USER_DEFINED -> !MyIdSettings.isNonResident
            else -> MyIdSettings.residentType != MyIdResidentType.NON_RESIDENT
        }
        val jobRequestObj = JobRequest(
            passportNumber,
            passport,
            birthDate,
            sdkHash,
            deviceObj,
            threshold,
            oauth2Id,
            client,
            isResident,
        )

        val fields = DocumentFieldOrder.fieldOrders
        // These are the values a signature may cover. The photo slot is always empty, missing
        // values become empty strings, and pass_data prefers pinfl over passport data.
        val dataFields = mapOf(
            "pass_data" to (jobRequestObj.pinfl ?: jobRequestObj.passportData ?: ""),
            "birth_date" to (jobRequestObj.birthDate ?: ""),
            "photo_from_camera" to "",
            "client_id" to (MyIdSettings.clientId ?: ""),
        )
        // X-Number is one digit from 1 to 4 followed by the digits 1 to 8 shuffled, for example
        // "3" + "57286413". On any error it is empty.
        val randomNum = try {
            val random = SecureRandom().asKotlinRandom()
            listOf(1, 2, 3, 4).random(random).toString() + listOf(1, 2, 3, 4, 5, 6, 7, 8).shuffled(random).joinToString("")
        } catch (e: Throwable) {
            ""
        }

        // The first digit picks a field order. An empty X-Number makes first() throw, which leaves
        // the signature empty too.
        val xSignature = try {
            val num = randomNum
            val n = num.first().toString()
            val template = num.substring(1)
            val order = fields[n]
            val dataString = order?.map { dataFields[it] ?: "" }?.joinToString("") ?: ""
            val hash = DocumentFieldOrder.sha256Hex(dataString)
            var ans = ""
            // Digit d at index i takes the first d characters of the i-th 8-character slice of the
            // hash. Template "57286413" takes 5, 7, 2, 8, 6, 4, 1 and 3 characters, 36 in all.
            for (i in template.indices) {
                val j = i * 8
                val p = j + template[i].toString().toInt()
                ans += hash.substring(j, p)
            }
            ans
        } catch (e: Throwable) {
            ""
        }
        val headers = mapOf("X-Signature" to xSignature, "X-Number" to randomNum)
        val httpClient = source.getClient()
        // flowOn puts the request and catch on the IO dispatcher. collectLatest runs in the
        // caller's context and cancels a running collection when a newer value arrives.
        flow(CreateJobFlow(jobRequestObj, httpClient, headers))
            .catch(ErrorEmitter())
            .flowOn(Dispatchers.IO)
            .collectLatest(JobResponseCollector(source, context, photo, headers))
    }

    /**
     * Reports an emulator if qemu is "1", ro.secure is "0", or a shared folder is mounted.
     */
    private fun isEmulator(): Boolean =
        SystemPropertyReader.getSystemProperty("ro.kernel.qemu").ifEmpty { "-1" } == "1" ||
            SystemPropertyReader.getSystemProperty("ro.secure").ifEmpty { "-1" } == "0" ||
            DeviceInfo.isSharedFolderMounted()
}
