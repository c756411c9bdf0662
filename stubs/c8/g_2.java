// Stand-in for the Play services tasks success listener, under the name the app calls it by.
package c8;

public interface g_2 {

    void a(Object o);
}
