package com.lorrilio.database.core.sql;

/**
 * Formats objects that the Converter does not handle itself.
 */
public interface ObjectConverter {

  /**
   * The converter is passed in so that an implementation can use it to format nested values.
   */
  public String format(Converter converter,Object obj);


}
