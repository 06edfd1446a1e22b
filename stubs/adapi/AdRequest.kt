// Stand-in name of the ad aggregator SDK's ad request.
package adapi

typealias AdRequest = adsdk.AdRequest
