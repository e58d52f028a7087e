/*
 * Generic JSON envelope; items holds the list parsed from a response's items array.
 */
package com.belvarel.maps.Models;

import java.util.List;

public class InitialRequest<T> {
    public List<T> items;
}
