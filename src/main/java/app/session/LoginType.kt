package app.session

/**
 * How the user logged in; type is what /api/handwriting/user/login receives.
 */
enum class LoginType(val type: String) {
    DEVICE("device"),
    MESSAGE("message"),
    HUAWEI("huawei"),
    ALI("ali"),
}
