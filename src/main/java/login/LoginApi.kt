package login

import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.data.SytaRexResultBean
import retrofit2.http.Body as IDA
import retrofit2.http.Header as JET
import retrofit2.http.POST as LMO

/**
 * Both calls take the same annotated pkg, tk, os and type values and the same request body, and
 * return the same result type. They differ only in path.
 */
interface LoginApi {

    @LMO("/api/v1/user/login")
    suspend fun login(
        @JET("pkg") pkg: String,
        @JET("tk") tk: String,
        @JET("os") os: String,
        @JET("type") type: Int,
        @IDA body: SytaRexRequestBean,
    ): SytaRexResultBean

    @LMO("/api/v1/user/send/login/sms")
    suspend fun sendLoginSms(
        @JET("pkg") pkg: String,
        @JET("tk") tk: String,
        @JET("os") os: String,
        @JET("type") type: Int,
        @IDA body: SytaRexRequestBean,
    ): SytaRexResultBean
}
