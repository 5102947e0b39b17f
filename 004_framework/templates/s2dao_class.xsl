<?xml version="1.0" encoding="UTF-8"?>
<!-- DAO interface of the S2DAO kind: input is the <s2dao> document built by dao.core.JavaClassAdapter. The SQL of each
     function goes into <Interface>_<function>.sql files beside it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="text" encoding="UTF-8"/>

<xsl:template match="/s2dao">
<xsl:if test="string(package)">package <xsl:value-of select="package"/>;
</xsl:if>
public interface <xsl:value-of select="interface-class"/> {
<xsl:if test="string(annotation)">
    public static final Class BEAN = <xsl:value-of select="annotation"/>;
</xsl:if>
<xsl:apply-templates select="function"/>}
</xsl:template>

<xsl:template match="function">
<xsl:if test="string(args)">
    public static final String <xsl:value-of select="function-name"/>_ARGS = "<xsl:value-of select="args"/>";
</xsl:if>
    public <xsl:value-of select="return-type"/><xsl:text> </xsl:text><xsl:value-of select="function-name"/>(<xsl:for-each select="argument"><xsl:if test="position() &gt; 1">, </xsl:if><xsl:value-of select="type"/><xsl:text> </xsl:text><xsl:value-of select="name"/></xsl:for-each>);
</xsl:template>

</xsl:stylesheet>
