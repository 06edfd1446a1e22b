// Stand-in for the GDT (Tencent ads) adapter options of the ad aggregator SDK.
package gdt

class GdtOptions(val mode: Int)
