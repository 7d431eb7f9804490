/*
 * Holds a key made of elements, a label, a tag, a weight and a separator character, all fixed at
 * construction. Its hash code depends only on separator, tag and label.
 */
package app.keys;

import elements.Element;

import hashing.Hashes;

import java.util.List;

public class CompositeKey {
   public final List<Element> items;
   public final String label;
   public final String tag;
   public final double weight;
   public final char separator;

   /**
    * Passes tag, separator times 31 and 31 to Hashes.combine, then adds the label's hash. A null
    * label throws NullPointerException.
    */
   public static int hash(char separator, String tag, String label) {
      int seed = Hashes.combine(tag, separator * 31, 31);
      return label.hashCode() + seed;
   }

   @Override
   public int hashCode() {
      return hash(this.separator, this.tag, this.label);
   }

   public CompositeKey(List<Element> items, char separator, double extraWeight, double weight, String label, String tag) {
      this.items = items;
      this.separator = separator;
      this.weight = weight;
      this.label = label;
      this.tag = tag;
   }
}
