/*
 * Supplies the PushRegistrar that push registration uses.
 */
package app.push2

interface PushRegistrationRepositoryProvider2 {
    fun providePushRegistrationRepository(): PushRegistrar
}
