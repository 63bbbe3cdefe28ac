/*
 * Returns the shared empty CreationExtras singleton for any owner; the owner argument, even null,
 * is never read.
 */
package com.alvolor.helpchatter;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class ViewModelExtrasHelper {
    public static CreationExtras defaultCreationExtras(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
