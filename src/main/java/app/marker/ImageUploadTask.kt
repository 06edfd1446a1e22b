/*
 * Uploads one image from a content Uri as a multipart form post and returns one ApiResult, or null
 * when no file of at most 5 MiB can be obtained. A MediaStore file path is used directly;
 * otherwise the content is copied to a temporary cache file that is deleted after the request. The
 * reply then passes three stages: the HTTP outcome, parsing of the body into a BusinessResult, and
 * unwrapping into the payload or the business error code.
 */
package app.marker

import android.net.Uri
import android.provider.MediaStore
import com.lanvovio.chat.upload.PicUploadUri
import com.lanvovio.input.infra.network.BusinessResult
import com.lanvovio.input.infra.network.EntityResultParser
import com.lanvovio.input.infra.network.RequestHelper
import com.lanvovio.input.infra.network.ResponseParser
import app.context.AppContext
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.UrlUtils
import server.ServerUrlProvider
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly

class ImageUploadTask(
    private val uploader: Marker,
    private val uri: Uri,
    private val networkClient: RequestHelper,
    private val formData: Map<String, String>
) {
    suspend fun uploadFile(): ApiResult? {
        val contentResolver = AppContext.getAppContext().contentResolver
        // A null cursor makes the let below yield null, so the method returns null.
        val cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        var tempCopy: File? = null
        val file = cursor?.let {
            val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // An empty cursor means the Uri matched no row, so there is nothing to upload.
            if (!it.moveToFirst()) {
                it.close()
                return null
            }
            val path = it.getString(columnIndex)
            it.close()
            if (path == null) {
                // With no path the bytes are read through the resolver, and a null stream also
                // ends in null; available() is only an estimate, so the copy loop enforces the
                // real limit.
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    if (inputStream.available() > 5 * 1024 * 1024) {
                        null
                    } else {
                        val tempFile = File.createTempFile(
                            "temp_image",
                            null,
                            AppContext.getAppContext().cacheDir
                        )
                        // createTempFile already creates an empty file; it is removed here and
                        // FileOutputStream creates it again.
                        if (tempFile.exists()) {
                            tempFile.delete()
                        }
                        val buffer = ByteArray(4 * 1024)
                        var bytesRead: Int
                        var total = 0L
                        FileOutputStream(tempFile).use { outputStream ->
                            while (true) {
                                bytesRead = inputStream.read(buffer)
                                if (bytesRead == -1) break
                                total += bytesRead
                                // The chunk that crosses the limit is counted but not written:
                                // with 5,242,000 bytes copied, a further 4,096-byte read makes
                                // total 5,246,096, the loop stops and the partial copy is deleted
                                // below; exactly 5,242,880 bytes passes.
                                if (total > 5 * 1024 * 1024) break
                                outputStream.write(buffer, 0, bytesRead)
                            }
                        }
                        if (total > 5 * 1024 * 1024) {
                            tempFile.delete()
                            null
                        } else {
                            // Remembering the copy lets the finally block remove it after the
                            // request.
                            tempCopy = tempFile
                            tempFile
                        }
                    }
                }
            } else {
                // A real path is uploaded in place; a length over 5,242,880 bytes gives null and
                // the method returns null.
                File(path).takeIf { file ->
                    // 进行大小校验
                    file.length() <= 5 * 1024 * 1024
                }
            }
        } ?: return null
        val baseServerUrl = ServerUrlProvider.instance()
        val mediaType = "image/*".toMediaTypeOrNull()
        val requestFile = file.asRequestBody(mediaType)
        // The image goes in the part named file under its own name, followed by one text part per
        // formData entry.
        val uploadResult = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, requestFile)
            .apply {
                formData.forEach {
                    addFormDataPart(it.key, it.value)
                }
            }
            .build()

        val url = UrlUtils.buildUrl(baseServerUrl, "/api/handwriting/image/upload", emptyMap())

        // The start time serves as the session id of every result built below.
        var startTime = System.currentTimeMillis()
        android.util.Log.d("FileUploader", "http post($startTime): $url")
        val request = Request.Builder()
            .url(url)
            .post(uploadResult)
            .build()
        // Only a failed response is closed here; a successful one is closed after its body is read
        var response: Response? = null
        val apiRet = try {
            // The call runs synchronously; a successful Response stays open inside the
            // SuccessResult so its body can be read in the next stage.
            val newResponse = RequestHelper.apiVersion.acquire().newCall(request).execute()
            // 处理响应数据
            if (newResponse.isSuccessful) {
                SuccessResult(
                    newResponse.code,
                    startTime,
                    newResponse
                ).also {
                    android.util.Log.d("FileUploader", "http request($startTime) succeed.")
                }
            } else {
                response = newResponse
                ErrorResult(startTime, newResponse.code).apply {
                    message = (
                        "http request($startTime) error(${
                            newResponse.code
                        })"
                    )
                }.also {
                    android.util.Log.d("FileUploader", "http request($startTime) failed(${newResponse.code}).")
                }
            }
        } catch (e: Exception) {
            // Network or I/O failures become an ErrorResult with code 100400, keeping the
            // exception as cause.
            ErrorResult(startTime, 100400)
                .apply {
                    message = "http request failed: ${e.message}"
                    this.cause = e
                }.also {
                    android.util.Log.d("FileUploader", "http request($startTime) failed: ${e.message}")
                }
        } finally {
            response?.closeQuietly()
            // A file at its original MediaStore path is never deleted, only the temporary copy.
            tempCopy?.delete()
        }

        val parser: ResponseParser = EntityResultParser(PicUploadUri::class.java)
        // A blank body or a parse failure becomes an ErrorResult with code 100401, and the
        // response is closed in every case.
        var result: ApiResult = when (apiRet) {
            is SuccessResult -> {
                val resp = apiRet.data as Response
                try {
                    val content = resp.body?.string() ?: ""
                    if (content.isBlank()) {
                        ErrorResult(
                            apiRet.sessionId,
                            100401
                        ).apply {
                            message = "response body is empty"
                        }
                    } else {
                        parser.parse(resp.code, content, apiRet.sessionId)
                    }
                } catch (e: Exception) {
                    ErrorResult(
                        apiRet.sessionId,
                        100401
                    ).apply {
                        message = "response body parse failed: ${e.message}"
                        this.cause = e
                    }
                } finally {
                    resp.close()
                }
            }
            is ErrorResult -> apiRet.also {
                android.util.Log.d("FileUploader", apiRet.message)
                apiRet.cause?.printStackTrace()
            }
        }
        // A business success is rewrapped with its result as data, keeping HTTP code and session
        // id; a business error becomes an ErrorResult carrying its ret code.
        when (result) {
            is SuccessResult -> {
                val btRet = result.data as BusinessResult
                result = when (btRet) {
                    is BusinessResult.Success<*> -> {
                        SuccessResult(
                            result.code,
                            result.sessionId,
                            btRet.result
                        )
                    }
                    is BusinessResult.Error -> {
                        ErrorResult(result.sessionId, btRet.ret)
                    }
                }
            }
            is ErrorResult -> {}
        }

        return result
    }
}
