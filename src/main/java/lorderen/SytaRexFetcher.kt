package lorderen

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.data.SytaRexResultBean
import login.LoginApi

class SytaRexFetcher(
    private val repository: LoginApi,
    private val request: SytaRexRequestBean
) {

    suspend fun fetch(): SytaRexResultBean {
        // pkg and tk are read from PhoneLoginHelper.params at call time, so later changes
        // apply to the next fetch.
        val m = PhoneLoginHelper.params
        return repository.login(m.pkg, m.tk, "android", 7, request)
    }
}
