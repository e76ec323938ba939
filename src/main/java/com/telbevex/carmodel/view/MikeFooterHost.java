/*
 * Interface with no methods; MikeFooterLayout's controller field is assignable to it.
 */
package com.telbevex.carmodel.view;

public interface MikeFooterHost {
}
