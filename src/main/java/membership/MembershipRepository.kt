/*
 * Exposes one shared MembershipRepositoryImpl through the interface's companion object.
 */
package membership

interface MembershipRepository {

    companion object {
        private val repository: MembershipRepositoryImpl = MembershipRepositoryImpl()

        fun getInstance(): MembershipRepositoryImpl = repository
    }

}
