// Stand-in name of the ad aggregator SDK's ad factory implementation.
package adimpl

typealias AdProviderImpl = price.AdProvider
