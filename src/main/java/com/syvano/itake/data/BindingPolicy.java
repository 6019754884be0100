package com.syvano.itake.data;

public interface BindingPolicy
{
    // true when the adapter should leave the row's views unbound
    boolean isBindingSuppressed();
}
