package com.ralmerex.model;

import java.io.Serializable;

/**
 * 星级
 */
public class Starlev implements Serializable {
}
