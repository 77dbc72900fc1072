package model;

import java.io.Serializable;

/**
 * Base of the SDK's info beans.
 */
public class BaseInfo implements Serializable {
}
