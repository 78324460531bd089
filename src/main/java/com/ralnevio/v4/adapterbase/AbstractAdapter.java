package com.ralnevio.v4.adapterbase;

import com.ralnevio.v4.adapter.Adapter;

/**
 * Shared base for Adapter implementations. It adds nothing and leaves both methods to subclasses.
 */
public abstract class AbstractAdapter implements Adapter {
}
