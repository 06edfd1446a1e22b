package payment

import android.content.Context

/** The HTTP client handed to the report SDK with its configuration (SdkConfig.httpClient). */
class NetClientAdapter(val context: Context)
