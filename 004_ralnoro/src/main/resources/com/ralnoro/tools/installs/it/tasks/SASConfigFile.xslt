<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes the config document built by ConfigParser back as a config file: comment blocks as
     they were, every other leaf as "-NAME [NAME...] value", list options as
     "-NAME(separator)(item item ...)" and empty elements as "-NAME". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text"/>

  <xsl:template match="/">
    <xsl:apply-templates select="*"/>
  </xsl:template>

  <xsl:template match="config">
    <xsl:apply-templates select="*"/>
  </xsl:template>

  <xsl:template match="commentBlock">
    <xsl:value-of select="."/>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>

  <!-- a list option -->
  <xsl:template match="*[location or entry]">
    <xsl:call-template name="names"/>
    <xsl:value-of select="@separator"/>
    <xsl:text>(</xsl:text>
    <xsl:for-each select="location|entry">
      <xsl:if test="position() > 1"><xsl:text> </xsl:text></xsl:if>
      <xsl:value-of select="."/>
    </xsl:for-each>
    <xsl:text>)&#10;</xsl:text>
  </xsl:template>

  <!-- a scalar option or a bare option -->
  <xsl:template match="*[not(*)]">
    <xsl:call-template name="names"/>
    <xsl:if test="string-length(.) > 0">
      <xsl:text> </xsl:text>
      <xsl:value-of select="."/>
    </xsl:if>
    <xsl:text>&#10;</xsl:text>
  </xsl:template>

  <!-- a prefix such as SET or INSERT: its children carry the values -->
  <xsl:template match="*">
    <xsl:apply-templates select="*"/>
  </xsl:template>

  <!-- "-" and the names from below config down to this element, blank separated -->
  <xsl:template name="names">
    <xsl:text>-</xsl:text>
    <xsl:for-each select="ancestor-or-self::*[not(self::config)]">
      <xsl:if test="position() > 1"><xsl:text> </xsl:text></xsl:if>
      <xsl:value-of select="name()"/>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
