/*
 * Authentication and availability queries, each naming a social network by its Class object rather
 * than by an instance.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

public interface KaSocialNetworkAuthenticationProtocol {
    public boolean isAvailable(Class<?> socialNetwork);

    public String getAvailabilityErrorMessage(Class<?> socialNetwork);

    public boolean isLoggedIn(Class<?> socialNetwork);

    public void login(Class<?> socialNetwork);

    public void logout(Class<?> socialNetwork);
}
