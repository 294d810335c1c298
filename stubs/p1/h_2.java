/* Stand-in for the Material text drawable helper's delegate: the drawable whose text it measures. */
package p1;

public interface h_2 {}
