// Stand-in for the ad aggregator SDK's network adapters (CSJ, GDT, Kuaishou): they hold their settings; no network ever fills.
package adapters

import ads.CsjAdSettings
import ads.KsAdSettings
import gdt.GdtOptions

class CsjAdapterBuilder {
    var settings: CsjAdSettings? = null
}

class CsjAdapter(val builder: CsjAdapterBuilder)

class GdtAdapter(val options: GdtOptions)

class KsAdapterBuilder {
    var settings: KsAdSettings? = null
}

class KsAdapter(val builder: KsAdapterBuilder)
