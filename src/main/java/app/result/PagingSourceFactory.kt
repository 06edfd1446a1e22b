/*
 * Each call of instance returns a new CustomizedCharacterPagingSource, as a paging source factory
 * needs.
 */
package app.result

class PagingSourceFactory {

    companion object {
        val instance = {
            CustomizedCharacterPagingSource()
        }
    }
}
