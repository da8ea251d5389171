/* Stand-in for ARouter's autowired service (see the ARouter stand-in). */
package com.alibaba.android.arouter.facade.service;

/**
 * ARouter's AutowiredService also extends IProvider, and this one does not.
 */
public interface AutowiredService {
    void autowire(Object instance);
}
